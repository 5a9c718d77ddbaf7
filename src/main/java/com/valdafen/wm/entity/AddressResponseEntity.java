/*
 * Response shape with a numeric result code and a message under data, read only through getters.
 */
package com.valdafen.wm.entity;

public class AddressResponseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int result;
        private String msg;

        public int getResult() {
            return result;
        }

        public String getMsg() {
            return msg;
        }
    }
}
