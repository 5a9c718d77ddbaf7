/*
 * Read-only holder for a list of topic items; no constructor or setter sets any field, so each
 * keeps its Java default (null or 0) unless filled reflectively.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class TopicEntity {

    /**
     * Null, not empty, when nothing filled it, so callers must check before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private String title;
        private String summary;
        private String img;
        /**
         * num is kept as text, not a number, so it reaches the screen exactly as received.
         */
        private String num;
        private String userName;
        private String time;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSummary() {
            return summary;
        }

        public String getImg() {
            return img;
        }

        public String getNum() {
            return num;
        }

        public String getUserName() {
            return userName;
        }

        public String getTime() {
            return time;
        }
    }
}
