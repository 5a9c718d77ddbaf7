/*
 * Holds a success flag and a data object with a fav flag and a nested shareInfo that holds text,
 * images and url strings.
 */
package com.valdafen.wm.entity;

public class QaDetailHeadEntity {

    private boolean success;
    private DataBean data;

    public boolean isSuccess() {
        return success;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private boolean fav;
        /**
         * shareInfo is null when never assigned, so check it before reading its strings.
         */
        private ShareInfoBean shareInfo;

        public boolean isFav() {
            return fav;
        }

        public ShareInfoBean getShareInfo() {
            return shareInfo;
        }

        public static class ShareInfoBean {

            private String text;
            /**
             * images is a single String, not a list.
             */
            private String images;
            private String url;

            public String getText() {
                return text;
            }

            public String getImages() {
                return images;
            }

            public String getUrl() {
                return url;
            }
        }
    }
}
