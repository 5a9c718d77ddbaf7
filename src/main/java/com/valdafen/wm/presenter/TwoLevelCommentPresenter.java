/*
 * Drives a second-level comment screen that serves two sources through one view. Each action has a
 * plain and a Qz form. Reply lists come from TwoLevelCommentBiz for both forms. Sending and liking
 * use TwoLevelCommentBiz or AnswerDetailBiz for the plain form and CircleCommentBiz for the Qz
 * form. Each pair reports to the same TwoLevelCommentView method, so the view cannot tell which
 * source answered, and the caller must pick the right variant. Failures are not passed to the
 * view.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.AnswerDetailBiz;
import com.valdafen.wm.biz.CircleCommentBiz;
import com.valdafen.wm.biz.TwoLevelCommentBiz;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.TwoLevelCommentView;

public class TwoLevelCommentPresenter extends BaseFormPresenter {
    private final TwoLevelCommentView baseView;

    public TwoLevelCommentPresenter(TwoLevelCommentView formView) {
        super(formView);
        // The parameter is already declared as TwoLevelCommentView, so this cast only restates its
        // type.
        baseView = (TwoLevelCommentView) formView;
    }

    //获取二级评论列表
    public void getCommentsReplyList(long answerId, long commentId, long lmitCommentId, long pageSize) {
        TwoLevelCommentBiz.getInstance().getCommentsReplyList(answerId, commentId,lmitCommentId, pageSize,new RequestCall<Comment>() {
            @Override
            public void success(Comment response) {
                if (baseView != null) {
                    baseView.getCommentsReplyList(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    /**
     * Takes the same arguments as getCommentsReplyList but calls a different method on
     * TwoLevelCommentBiz, and the result lands in the same view method.
     */
    public void getQzCommentsReplyList(long answerId, long commentId, long lmitCommentId, long pageSize) {
        TwoLevelCommentBiz.getInstance().getQzCommentsReplyList(answerId, commentId,lmitCommentId, pageSize,new RequestCall<Comment>() {
            @Override
            public void success(Comment response) {
                if (baseView != null) {
                    baseView.getCommentsReplyList(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    //评论
    public void sendComment(long answerId, long parentId, String content, long userId, String userName) {
        // Only isSuccess() reaches the view. A response whose flag is false still takes this
        // branch and arrives there as false.
        TwoLevelCommentBiz.getInstance().sendComment(answerId, parentId, content, userId, userName, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.sendComment(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    //评论
    public void sendQzComment(long answerId, long parentId, String content, long userId, String userName) {
        // Uses CircleCommentBiz instead of TwoLevelCommentBiz, with the same argument order, and
        // reports to the same sendComment view method.
        CircleCommentBiz.getInstance().sendComment(answerId, parentId, content, userId, userName, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.sendComment(response.isSuccess());
                }

            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    //评论点赞
    public void setDigger(int commentId) {
        // Takes the id as an int, unlike the long ids used by the list calls, and likes through
        // AnswerDetailBiz.
        AnswerDetailBiz.getInstance().setDigger(commentId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.addCommentZan(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    //评论点赞
    public void setQzDigger(int commentId) {
        // Works like setDigger but goes through CircleCommentBiz; both pass only the success flag
        // to addCommentZan.
        CircleCommentBiz.getInstance().setDigger(commentId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.addCommentZan(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }
}
