/*
 * Holds a list of questions, each with an id, a title, a questPic string, a questType and two int
 * counts, all read-only.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class QuestionAnswerEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private String title;
        private String questPic;
        /**
         * questType is a bare int, and this class defines no constants for its values.
         */
        private int questType;
        /**
         * answerCount is an int here, unlike the long in QaDetailInfo.
         */
        private int answerCount;
        private int collectCount;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getQuestPic() {
            return questPic;
        }

        public int getQuestType() {
            return questType;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCollectCount() {
            return collectCount;
        }
    }
}
