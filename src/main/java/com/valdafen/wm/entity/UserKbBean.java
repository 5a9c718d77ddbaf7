/*
 * Read-only list of entries with title, image, comment and add date, each linked to a goods item
 * by goodsId.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class UserKbBean {

    /**
     * Null, not empty, when nothing filled it.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        /**
         * goodsId is an int while id is a long, so the two are not interchangeable without a cast.
         */
        private int goodsId;
        private String title;
        private String img;
        private String comment;
        private String addDate;

        public long getId() {
            return id;
        }

        public int getGoodsId() {
            return goodsId;
        }

        public String getTitle() {
            return title;
        }

        public String getImg() {
            return img;
        }

        public String getComment() {
            return comment;
        }

        public String getAddDate() {
            return addDate;
        }
    }
}
