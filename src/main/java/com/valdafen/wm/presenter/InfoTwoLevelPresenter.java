/*
 * Handles replies under one comment: it fetches a reply list, posts a reply and marks a comment
 * through setDigger, all via InfoTwoLevelBiz. Each success callback passes its result to
 * TwoLevelCommentView when the view is not null, the list as the whole ArticleComment and the two
 * actions as isSuccess() only; failures are ignored.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.InfoTwoLevelBiz;
import com.valdafen.wm.entity.ArticleComment;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.TwoLevelCommentView;

public class InfoTwoLevelPresenter extends BaseFormPresenter {

    /**
     * Named baseView, but it holds the TwoLevelCommentView passed to the constructor, the same
     * object given to super.
     */
    private final TwoLevelCommentView baseView;

    public InfoTwoLevelPresenter(TwoLevelCommentView formSubmitView) {
        super(formSubmitView);
        this.baseView = formSubmitView;
    }

    /*获取评论回复列表*/
    public void getCommentsReplyList(long articleId, long previousAction, long localStatus, long pageSize) {
        // All four ids and counts are passed through unchanged; this presenter keeps no paging
        // state between calls.
        InfoTwoLevelBiz.getInstance().getCommentsReplyList(articleId, previousAction, localStatus, pageSize, new RequestCall<ArticleComment>() {
            @Override
            public void success(ArticleComment response) {
                if (baseView != null) {
                    baseView.getCommentsReplyList(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    /*发送评论*/
    public void sendComment(long articleId, long commentId, String mycommentStr, String token, long localStatus) {
        // The view gets only isSuccess(); the new reply itself is not returned to it.
        InfoTwoLevelBiz.getInstance().sendComment(articleId, commentId, mycommentStr, token, localStatus, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.sendComment(response.isSuccess());
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    /*点赞评论*/
    public void setDigger(int localId) {
        // localId is an int here, while the other requests use long ids.
        InfoTwoLevelBiz.getInstance().setDigger(localId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.addCommentZan(response.isSuccess());
                }
            }

            @Override
            public void failed(String s, int responseCode) {

            }
        });

    }
}
