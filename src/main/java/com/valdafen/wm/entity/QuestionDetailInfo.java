/*
 * Holds a data object with an int id and a long questId; both read as zero when never assigned.
 */
package com.valdafen.wm.entity;

public class QuestionDetailInfo {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private long questId;

        public int getId() {
            return id;
        }

        public long getQuestId() {
            return questId;
        }
    }
}
