/*
 * Holds a list of posts, each with author details, text, a single pic string beside a picList of
 * PicBean entries, a video string, counters, share values and an embedded list of NewCircleComment
 * objects. PicBean sits beside DataBean rather than inside it and carries a path and a size for
 * each picture. Only stZan and isDigged on a post can be changed in place; everything else is
 * read-only.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class NewCircleEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private long id;
        private long userId;
        private String userName;
        private String userImg;
        private String info;
        private String pic;
        /**
         * pic and picList are separate fields, and nothing here derives one from the other, so
         * either may be set without the other.
         */
        private List<PicBean> picList;
        private String video;
        private String addDate;
        private int stZan;
        private int stCommment;
        private int isDigged;
        private int isCert;
        /**
         * NewCommentResponse uses the same NewCircleComment type, so a change to that class
         * affects both.
         */
        private List<NewCircleComment> commentList;
        private String shareTitle;
        private String shareImg;
        private String shareUrl;

        public long getId() {
            return id;
        }

        public long getUserId() {
            return userId;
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

        public String getPic() {
            return pic;
        }

        public List<PicBean> getPicList() {
            return picList;
        }

        public String getVideo() {
            return video;
        }

        public String getAddDate() {
            return addDate;
        }

        public int getStZan() {
            return stZan;
        }

        public void setStZan(int stZan) {
            this.stZan = stZan;
        }

        public int getStCommment() {
            return stCommment;
        }

        public int getIsDigged() {
            return isDigged;
        }

        public void setIsDigged(int isDigged) {
            this.isDigged = isDigged;
        }

        public int getIsCert() {
            return isCert;
        }

        public List<NewCircleComment> getCommentList() {
            return commentList;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public String getShareImg() {
            return shareImg;
        }

        public String getShareUrl() {
            return shareUrl;
        }
    }

    public static class PicBean {

        private String path;
        /**
         * size is a String rather than a number, so it is not range-checked here.
         */
        private String size;

        public String getPath() {
            return path;
        }

        public String getSize() {
            return size;
        }
    }
}
