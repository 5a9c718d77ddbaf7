/*
 * Drives an answer detail screen through the AnswerDetailBiz singleton. It loads the answer and a
 * page of its comments, likes the answer, posts a comment and likes a comment. Every method passes
 * its arguments straight to the matching biz call. Its callback then forwards the result to the
 * view, but only when the view is non-null. The three calls that return a ResultEntity pass only
 * its isSuccess flag on. Every failed callback is empty, so a failed request leaves the view
 * without any call.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.AnswerDetailBiz;
import com.valdafen.wm.entity.AnswerInfoEntity;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.AnswerDetailView;

public class AnswerDetailPresenter extends BaseFormPresenter {
    /**
     * Held here as the concrete view type as well as being passed to the superclass; null is
     * tolerated because each callback checks it.
     */
    private final AnswerDetailView baseView;

    public AnswerDetailPresenter(AnswerDetailView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    /**
     * 获取回答详情
     *
     * @param answerId 回答id
     */
    public void getAnswerInfo(long answerId) {
        AnswerDetailBiz.getInstance().getAnswerInfo(answerId, new RequestCall<AnswerInfoEntity>() {
            @Override
            public void success(AnswerInfoEntity answerInfoEntity) {
                if (baseView != null) baseView.getAnswerInfo(answerInfoEntity);
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }

    /**
     * 获取留言列表
     *
     * @param answerId 回答id
     * @param page     页码
     */
    public void getCommentList(long answerId, long page, long pageSize) {
        // page and pageSize go through as given; no bounds or defaults are applied here.
        AnswerDetailBiz.getInstance().getCommentList(answerId, page, pageSize, new RequestCall<Comment>() {
            @Override
            public void success(Comment comment) {
                if (baseView != null) baseView.getCommentList(comment);
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }

    /**
     * 回答点赞
     *
     * @param answerId 回答id
     */
    public void answerZan(long answerId) {
        AnswerDetailBiz.getInstance().answerZan(answerId, new RequestCall<ResultEntity>() {

            @Override
            public void success(ResultEntity resultEntity) {
                // Only the boolean isSuccess value reaches the view; resultEntity is dereferenced
                // before any check, so it must not be null.
                if (baseView != null) baseView.answerZan(resultEntity.isSuccess());
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }

    /**
     * 发表评论
     */
    public void sendComment(long answerId, long userId, String content, long parentId, String replyContent) {
        // parentId and replyContent are forwarded unchanged alongside the comment text.
        AnswerDetailBiz.getInstance().sendComment(answerId, userId, content, parentId, replyContent, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if (baseView != null) baseView.sendComment(resultEntity.isSuccess());
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }

    /**
     * 点赞
     */
    public void setDigger(int position) {
        // position is handed to the biz call as is, but the callback does not pass it back, so the
        // view must track which comment was liked.
        AnswerDetailBiz.getInstance().setDigger(position, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if (baseView != null) baseView.addCommentZan(resultEntity.isSuccess());
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }
}
