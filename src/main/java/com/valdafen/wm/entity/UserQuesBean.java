/*
 * Read-only list of entries with id, title, image, answer count and add date.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class UserQuesBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String title;
        private String img;
        /**
         * answerCount is text here, unlike the int answerCount of UserQaInfo, so it needs parsing
         * before any arithmetic.
         */
        private String answerCount;
        private String addDate;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getAnswerCount() {
            return answerCount;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
