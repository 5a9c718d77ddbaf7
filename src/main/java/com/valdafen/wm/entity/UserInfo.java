/*
 * The signed-in user's profile; LoginManager reads it back from shared preferences as a UserInfo,
 * and being Serializable lets it be put into an Intent or Bundle.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private long userId;
    private String name;
    private String user_avatar;
    private String userSign;
    private String phone;
    private String email;
    /**
     * Not set by the constructor, so it is 0 until setIsCert is called.
     */
    private int isCert;

    public UserInfo(long userId, String name, String user_avatar, String userSign, String phone, String email) {
        this.userId = userId;
        this.name = name;
        this.user_avatar = user_avatar;
        this.userSign = userSign;
        this.phone = phone;
        this.email = email;
    }

    public long getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUserSign() {
        return userSign;
    }

    public String getPhone() {
        return phone;
    }

    /**
     * phone and isCert are the only fields with setters; the rest are fixed once constructed.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public int getIsCert() {
        return isCert;
    }

    public void setIsCert(int isCert) {
        this.isCert = isCert;
    }
}
