/*
 * Groups a detail view under one data holder: an article record, a media record, a list of related
 * entries, a share block and an ad block, each as its own nested static class. Callers reach each
 * part through getData() and then one of five getters, and any part that was not filled is null.
 * Every nested class exposes only getters, so the whole tree is read-only once built.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ImageTextDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * The five references are independent, so a null media or ad leaves the other parts
         * untouched.
         */
        private ArticleBean article;
        private MediaBean media;
        private List<RelatedBean> related;
        private ShareBean share;
        private AdBean ad;

        public ArticleBean getArticle() {
            return article;
        }

        public MediaBean getMedia() {
            return media;
        }

        public List<RelatedBean> getRelated() {
            return related;
        }

        public ShareBean getShare() {
            return share;
        }

        public AdBean getAd() {
            return ad;
        }

        public static class ArticleBean {

            private long id;
            private String title;
            private String summary;
            private String content;
            private String pub_time;
            private String videoUrl;
            private int st_comments;
            /**
             * isFav is a primitive boolean, so an unfilled value reads as false, not as unknown.
             */
            private boolean isFav;

            public long getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }

            public String getSummary() {
                return summary;
            }

            public String getContent() {
                return content;
            }

            public String getPub_time() {
                return pub_time;
            }

            public String getVideoUrl() {
                return videoUrl;
            }

            public int getSt_comments() {
                return st_comments;
            }

            /**
             * The getter name adds is to the field name isFav, so bean introspection derives the
             * property isFav from isIsFav.
             */
            public boolean isIsFav() {
                return isFav;
            }
        }

        public static class MediaBean {

            /**
             * MediaBean keeps its id as a String, whereas ArticleBean uses a long and RelatedBean
             * an int.
             */
            private String id;
            private String name;
            private String logo_url;
            private String media_desc;
            private int st_follows;
            /**
             * faved, like isFav, defaults to false when it is not filled.
             */
            private boolean faved;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getLogo_url() {
                return logo_url;
            }

            public String getMedia_desc() {
                return media_desc;
            }

            public int getSt_follows() {
                return st_follows;
            }

            public boolean isFaved() {
                return faved;
            }
        }

        public static class RelatedBean {

            /**
             * Related ids are int, narrower than the article's long id, so a very large article id
             * would not fit here.
             */
            private int id;
            private String title;

            public int getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }

        public static class ShareBean {

            private String image;
            private String text;
            private String url;

            public String getImage() {
                return image;
            }

            public String getText() {
                return text;
            }

            public String getUrl() {
                return url;
            }
        }

        public static class AdBean {

            private String adImg;
            private String adLink;
            private String adTitle;

            public String getAdImg() {
                return adImg;
            }

            public String getAdLink() {
                return adLink;
            }

            public String getAdTitle() {
                return adTitle;
            }
        }
    }
}
