/*
 * Holds a data object with an int status and a msg string; status reads as zero when never
 * assigned.
 */
package com.valdafen.wm.entity;

public class RegisterCode {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private String msg;

        public int getStatus() {
            return status;
        }

        public String getMsg() {
            return msg;
        }
    }
}
