/*
 * The comment list arrives as a Comment entity. Sending a comment and adding a comment zan report
 * only a success flag.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Comment;

public interface CircleCommentView extends FormSubmitView{
    public void getCommentList(Comment entity);

    public void sendComment(boolean isSuccess);

    public void addCommentZan(boolean isSuccess);
}
