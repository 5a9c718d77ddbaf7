/*
 * Response shape with a single ad nested under data. It has getters only, so each level keeps its
 * Java default, null for objects and zero for length, unless a parsed response fills it.
 */
package com.valdafen.wm.entity;

public class AdEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AdBean ad;

        public AdBean getAd() {
            return ad;
        }

        public static class AdBean {

            private String id;
            private String img;
            private String link;
            private String type;
            /**
             * A primitive long, so an absent length reads as zero.
             */
            private long length;

            public String getId() {
                return id;
            }

            public String getImg() {
                return img;
            }

            public String getLink() {
                return link;
            }

            public String getType() {
                return type;
            }

            public long getLength() {
                return length;
            }
        }
    }
}
