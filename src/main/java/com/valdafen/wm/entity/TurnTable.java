/*
 * Read-only holder of one result with two int values and a message; the ints read 0 whenever
 * nothing fills them.
 */
package com.valdafen.wm.entity;

public class TurnTable {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int state;
        private int num;
        private String msg;

        public int getState() {
            return state;
        }

        public int getNum() {
            return num;
        }

        public String getMsg() {
            return msg;
        }
    }
}
