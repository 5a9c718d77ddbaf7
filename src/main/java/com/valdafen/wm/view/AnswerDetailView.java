/*
 * The comment list and answer info arrive as entities. Sending a comment and both zan actions
 * report only a success flag.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.AnswerInfoEntity;
import com.valdafen.wm.entity.Comment;

public interface AnswerDetailView extends FormSubmitView{
    public void getCommentList(Comment entity);
    public void getAnswerInfo(AnswerInfoEntity entity);
    public void sendComment(boolean isSuccess);
    public void answerZan(boolean isSuccess);
    public void addCommentZan(boolean isSuccess);
}
