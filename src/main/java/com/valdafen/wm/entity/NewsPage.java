/*
 * Wraps a data object whose only value is a list of ArticleItem entries, read through a getter.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class NewsPage {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<ArticleItem> articles;

        public List<ArticleItem> getArticles() {
            return articles;
        }
    }
}
