/*
 * Holds one page of articles and two lists of TopItem entries inside a nested data holder, reached
 * through getData.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ArticlePage {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArticleItem> articles;
        /**
         * bannerList and top share the TopItem type, so both lists carry items of the same shape.
         */
        private List<TopItem> bannerList;
        private List<TopItem> top;

        public List<ArticleItem> getArticles() {
            return articles;
        }

        public List<TopItem> getBannerList() {
            return bannerList;
        }

        public List<TopItem> getTop() {
            return top;
        }
    }
}
