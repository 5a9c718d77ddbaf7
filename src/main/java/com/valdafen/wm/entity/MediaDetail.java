/*
 * Nests article rows three levels deep, under data, then articles, then rows. Each row holds ids,
 * a title, type and style ints, link and image strings, a reads counter, a display time and an
 * isAd flag. Reaching the rows takes getData().getArticles().getRows(), and any of those levels
 * may be null if it was not filled, while every row stays read-only through its getters.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class MediaDetail {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private ArticlesBean articles;

        public ArticlesBean getArticles() {
            return articles;
        }

        public static class ArticlesBean {

            private List<RowsBean> rows;

            public List<RowsBean> getRows() {
                return rows;
            }

            public static class RowsBean {

                private int id;
                private String title;
                private int article_type;
                private String linkOther;
                /**
                 * list_imgs is a single String, not a list, so this class does no splitting of
                 * images.
                 */
                private String list_imgs;
                private int list_style;
                private String media_name;
                private int st_reads;
                private String disp_time;
                private boolean isAd;

                public int getId() {
                    return id;
                }

                public String getTitle() {
                    return title;
                }

                public int getArticle_type() {
                    return article_type;
                }

                public String getLinkOther() {
                    return linkOther;
                }

                public String getList_imgs() {
                    return list_imgs;
                }

                public int getList_style() {
                    return list_style;
                }

                public String getMedia_name() {
                    return media_name;
                }

                public int getSt_reads() {
                    return st_reads;
                }

                public String getDisp_time() {
                    return disp_time;
                }

                /**
                 * The getter name adds is to the field name isAd, so bean introspection sees a
                 * property named isAd, which defaults to false.
                 */
                public boolean isIsAd() {
                    return isAd;
                }
            }
        }
    }
}
