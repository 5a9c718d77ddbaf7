/*
 * Holds a data object with a long id and a msg string, which are zero and null when never
 * assigned.
 */
package com.valdafen.wm.entity;

public class RegisterResult {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String msg;

        public long getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }
    }
}
