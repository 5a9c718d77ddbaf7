/*
 * Read-only summary of one user: a level name and three int counts under a single data object.
 */
package com.valdafen.wm.entity;

public class UserQaInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String levelName;
        /**
         * Counts default to 0 when nothing fills them.
         */
        private int answerCount;
        private int readCount;
        private int zanCount;

        public String getLevelName() {
            return levelName;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getReadCount() {
            return readCount;
        }

        public int getZanCount() {
            return zanCount;
        }
    }
}
