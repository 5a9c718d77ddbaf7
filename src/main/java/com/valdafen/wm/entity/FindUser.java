/*
 * Nested result holding an int result code and a user record with an id, name, tel and avatar. The
 * user is reached through getData().getUser().
 */
package com.valdafen.wm.entity;

public class FindUser {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int result;
        /**
         * user is null unless filled from outside, because nothing here assigns it, so reading its
         * fields without a check throws NullPointerException.
         */
        private UserBean user;

        public int getResult() {
            return result;
        }

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private long id;
            private String name;
            private String tel;
            private String user_avatar;

            public long getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getTel() {
                return tel;
            }

            public String getUser_avatar() {
                return user_avatar;
            }
        }
    }
}
