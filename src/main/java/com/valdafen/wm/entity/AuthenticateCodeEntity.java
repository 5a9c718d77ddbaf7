/*
 * Carries one nested record with two int codes and four user strings, read through getData and
 * then through each field's getter.
 */
package com.valdafen.wm.entity;

public class AuthenticateCodeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * flag and status read 0 when they are not filled, because no constructor or setter in
         * this class assigns them.
         */
        private int flag;
        private int status;
        private String uname;
        private String ucode;
        private String unickname;
        private String pic;

        public int getFlag() {
            return flag;
        }

        public int getStatus() {
            return status;
        }

        public String getUname() {
            return uname;
        }

        public String getUcode() {
            return ucode;
        }

        public String getUnickname() {
            return unickname;
        }

        public String getPic() {
            return pic;
        }
    }
}
