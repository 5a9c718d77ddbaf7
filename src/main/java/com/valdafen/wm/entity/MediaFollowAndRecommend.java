/*
 * Holds a response whose data object splits media items into a followed list and a recommended
 * list, both built from the same MediaBean shape. Only getters exist, so callers can read these
 * values but not change them, and a list that is never assigned stays null.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MediaFollowAndRecommend {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<MediaBean> followed;
        private List<MediaBean> recommended;

        public List<MediaBean> getFollowed() {
            return followed;
        }

        public List<MediaBean> getRecommended() {
            return recommended;
        }

        public static class MediaBean {

            private long id;
            private String name;
            private String logo_url;
            private String media_desc;
            /**
             * st_follows is an int and id a long, so neither can be null: a missing value reads as
             * zero.
             */
            private int st_follows;

            public long getId() {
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
        }
    }
}
