/*
 * Read-only list of comment entries, each pairing its own id with the qzId, image and title of the
 * item it belongs to.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class UserComBean {

    /**
     * Null rather than empty when nothing filled it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private long qzId;
        private String qzImg;
        private String qzTitle;
        private String comment;
        /**
         * Dates arrive as text and are not parsed here.
         */
        private String addDate;

        public long getId() {
            return id;
        }

        public long getQzId() {
            return qzId;
        }

        public String getQzImg() {
            return qzImg;
        }

        public String getQzTitle() {
            return qzTitle;
        }

        public String getComment() {
            return comment;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
