/*
 * Wraps a nested record of two strings, state and score. score is kept as text, not as a number.
 */
package com.valdafen.wm.entity;

public class BaumaEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String state;
        private String score;

        public String getState() {
            return state;
        }

        public String getScore() {
            return score;
        }
    }
}
