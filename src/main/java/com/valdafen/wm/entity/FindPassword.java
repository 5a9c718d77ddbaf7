/*
 * Wraps one nested msg string, reached through getData().getMsg().
 */
package com.valdafen.wm.entity;

public class FindPassword {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String msg;

        public String getMsg() {
            return msg;
        }
    }
}
