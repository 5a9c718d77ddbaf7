/*
 * getCommentsReplyList is overloaded, and Java picks the Comment or ArticleComment version by the
 * argument's static type. Sending a comment and adding a comment zan report only a success flag.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.ArticleComment;
import com.valdafen.wm.entity.Comment;

public interface TwoLevelCommentView extends FormSubmitView{
    public void getCommentsReplyList(Comment entity);

    public void getCommentsReplyList(ArticleComment entity);

    public void sendComment(boolean isSuccess);

    public void addCommentZan(boolean isSuccess);
}
