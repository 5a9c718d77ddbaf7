/*
 * Wraps a long score and an int isCert, both of which read 0 until filled.
 */
package com.valdafen.wm.entity;

public class CreditData {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private long score;
        private int isCert;

        public long getScore() {
            return score;
        }

        public int getIsCert() {
            return isCert;
        }
    }
}
