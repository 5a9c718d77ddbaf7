/*
 * Read-only user record of id, name, message and avatar address; with no setter, fields keep Java
 * defaults unless filled reflectively.
 */
package com.valdafen.wm.entity;

public class User {

    private long id;
    private String name;
    private String msg;
    private String user_avatar;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMsg() {
        return msg;
    }

    public String getUser_avatar() {
        return user_avatar;
    }
}
