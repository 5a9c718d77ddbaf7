/*
 * Wraps two strings, invitationCode and writeCode, read through getData and their own getters,
 * with no setters.
 */
package com.valdafen.wm.entity;

public class InviteCodeEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String invitationCode;
        private String writeCode;

        public String getInvitationCode() {
            return invitationCode;
        }

        public String getWriteCode() {
            return writeCode;
        }
    }
}
