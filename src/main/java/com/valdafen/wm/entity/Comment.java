/*
 * Holds a flat list of CommentEntity items directly under data.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class Comment {

    private List<CommentEntity> data;

    public List<CommentEntity> getData() {
        return data;
    }
}
