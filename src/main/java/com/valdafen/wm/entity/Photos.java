/*
 * Holds a data object whose article list pairs each pic string with a picInfo string; both are
 * read-only and null when never assigned.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class Photos {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArticleBean> article;

        public List<ArticleBean> getArticle() {
            return article;
        }

        public static class ArticleBean {

            private String pic;
            private String picInfo;

            public String getPic() {
                return pic;
            }

            public String getPicInfo() {
                return picInfo;
            }
        }
    }
}
