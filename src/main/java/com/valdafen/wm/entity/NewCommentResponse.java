/*
 * Holds a count and a list of NewCircleComment objects. count is stored separately, so it need not
 * equal the list's size.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class NewCommentResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int count;
        private List<NewCircleComment> commentList;

        public int getCount() {
            return count;
        }

        public List<NewCircleComment> getCommentList() {
            return commentList;
        }
    }
}
