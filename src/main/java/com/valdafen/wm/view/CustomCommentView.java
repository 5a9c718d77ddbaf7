/*
 * The comment list arrives as a NewCommentResponse. A publish outcome arrives as a success flag
 * plus a message string.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.NewCommentResponse;

public interface CustomCommentView {
    public void showCommentList(NewCommentResponse response);
    public void publishStatus(boolean isSuccess, String msg);
}
