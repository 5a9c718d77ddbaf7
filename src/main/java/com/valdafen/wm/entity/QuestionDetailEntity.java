/*
 * Holds a list of answers, each with an int id, a long answerUserId, the user's name and image,
 * info text, a pic string with an isPic int beside it, and three int counters.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class QuestionDetailEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private int id;
        private long answerUserId;
        private String userName;
        private String userImg;
        private String info;
        /**
         * isPic is an int stored apart from pic, and nothing here keeps the two in step, so a
         * non-empty pic may appear whatever isPic holds.
         */
        private int isPic;
        private String pic;
        private int stReads;
        private int stComments;
        private int stZan;

        public int getId() {
            return id;
        }

        public long getAnswerUserId() {
            return answerUserId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserImg() {
            return userImg;
        }

        public String getInfo() {
            return info;
        }

        public int getIsPic() {
            return isPic;
        }

        public String getPic() {
            return pic;
        }

        public int getStReads() {
            return stReads;
        }

        public int getStComments() {
            return stComments;
        }

        public int getStZan() {
            return stZan;
        }
    }
}
