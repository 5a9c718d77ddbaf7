/*
 * Holds a list of post records. Each record carries author details, text, media references, an
 * area, a date string and several counters and flags, and it implements Serializable so it can be
 * written to an object stream. Only stZan, isUserFav and zanStatus have setters, so these three
 * are the only fields callers can change once a record is filled, and every other field is
 * read-only here.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;
import java.util.List;

public class CircleEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Declares no serialVersionUID, so the JVM computes one from the class shape, and adding or
     * removing a field changes it.
     */
    public static class DataBean implements Serializable {

        private long messageId;
        private int messageType;
        private long userId;
        private String userName;
        private String unickname;
        private String userImg;
        private String info;
        private String pic;
        private String video;
        private String area;
        private String addDate;
        /**
         * stZan is a long while stComment is an int, so the two counters have different ranges.
         */
        private long stZan;
        private int stComment;
        private int isCert;
        private int isUserFav;
        private String zanStatus;
        private int favCount;

        public long getMessageId() {
            return messageId;
        }

        public int getMessageType() {
            return messageType;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getUnickname() {
            return unickname;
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

        public String getVideo() {
            return video;
        }

        public String getArea() {
            return area;
        }

        public String getAddDate() {
            return addDate;
        }

        public long getStZan() {
            return stZan;
        }

        /**
         * Replaces the stored count outright, so any increment must be worked out by the caller
         * before this call.
         */
        public void setStZan(long stZan) {
            this.stZan = stZan;
        }

        public int getStComment() {
            return stComment;
        }

        public int getIsCert() {
            return isCert;
        }

        public int getIsUserFav() {
            return isUserFav;
        }

        public void setIsUserFav(int isUserFav) {
            this.isUserFav = isUserFav;
        }

        public String getZanStatus() {
            return zanStatus;
        }

        public void setZanStatus(String zanStatus) {
            this.zanStatus = zanStatus;
        }

        public int getFavCount() {
            return favCount;
        }
    }
}
