/*
 * Wraps one account record with a long id, a msg, a name, an avatar, userSign, tel, email and an
 * int isCert, all read-only through getters.
 */
package com.valdafen.wm.entity;

public class LoginResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * id is a primitive long, so a missing value reads as 0, not null.
         */
        private long id;
        private String msg;
        private String name;
        private String user_avatar;
        private String userSign;
        private String tel;
        private String email;
        /**
         * isCert is an int, not a boolean, so callers compare it as a number.
         */
        private int isCert;

        public long getId() {
            return id;
        }

        public String getMsg() {
            return msg;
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

        public String getTel() {
            return tel;
        }

        public String getEmail() {
            return email;
        }

        public int getIsCert() {
            return isCert;
        }
    }
}
