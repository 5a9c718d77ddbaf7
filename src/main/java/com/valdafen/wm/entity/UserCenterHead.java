/*
 * Read-only header data for a user page: name, avatar, sign and a set of int counts, all wrapped
 * in one data object with no setters.
 */
package com.valdafen.wm.entity;

public class UserCenterHead {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String name;
        private String userAvatar;
        private String userSign;
        /**
         * Each count is an int and reads 0 when nothing filled it, which cannot be told apart from
         * a real zero.
         */
        private int focusNum;
        private int fansNum;
        private int digNum;
        /**
         * isFocus is an int, not a boolean, so callers compare it against a number.
         */
        private int isFocus;
        private int qzCount;
        private int gqCount;
        private int kbCount;
        private int comCount;
        private int quesCount;

        public String getName() {
            return name;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public String getUserSign() {
            return userSign;
        }

        public int getFocusNum() {
            return focusNum;
        }

        public int getFansNum() {
            return fansNum;
        }

        public int getDigNum() {
            return digNum;
        }

        public int getIsFocus() {
            return isFocus;
        }

        public int getQzCount() {
            return qzCount;
        }

        public int getGqCount() {
            return gqCount;
        }

        public int getKbCount() {
            return kbCount;
        }

        public int getComCount() {
            return comCount;
        }

        public int getQuesCount() {
            return quesCount;
        }
    }
}
