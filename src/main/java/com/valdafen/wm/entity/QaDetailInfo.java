/*
 * Holds one question's id, title, info, label and two counts inside a data object, all read-only.
 */
package com.valdafen.wm.entity;

public class QaDetailInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String info;
        private String label;
        /**
         * answerCount is a long while collectCount is an int, so assigning answerCount to an int
         * needs an explicit cast.
         */
        private long answerCount;
        private int collectCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getInfo() {
            return info;
        }

        public String getLabel() {
            return label;
        }

        public long getAnswerCount() {
            return answerCount;
        }

        public int getCollectCount() {
            return collectCount;
        }
    }
}
