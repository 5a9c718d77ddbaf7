/*
 * Wraps a list of CommentEntity objects inside a nested data holder, and both levels expose only
 * getters.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ArticleComment {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private List<CommentEntity> comments;

        public List<CommentEntity> getComments() {
            return comments;
        }
    }
}
