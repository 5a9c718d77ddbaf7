/*
 * Backs a circle post's comment screen through the CircleCommentBiz singleton. It loads a page of
 * comments, posts a comment or reply, likes a comment and marks a circle message read. Results
 * reach the view only on success and only when the view is non-null, and every failed callback is
 * empty. Calls that return a ResultEntity forward just its isSuccess flag.
 */
package com.valdafen.wm.presenter;

import android.util.Log;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.CircleCommentBiz;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.CircleCommentView;

public class CircleCommentPresenter extends BaseFormPresenter {
    private final CircleCommentView baseView;

    public CircleCommentPresenter(CircleCommentView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    /**
     * 获取留言列表
     *
     * @param circleId 文章id
     * @param page     页码
     */
    public void getCommentList(long circleId, long page, long pageSize) {
        // circleId, page and pageSize go through unchanged; the whole Comment result is handed to
        // the view.
        CircleCommentBiz.getInstance().getCommentList(circleId, page, pageSize, new RequestCall<Comment>() {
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
     * 发表评论
     */
    public void sendComment(long circleId, long userId, String content, long parentId, String replyContent) {
        // The reply text is logged at verbose level before the request starts, so it is recorded
        // even if the request later fails.
        Log.v("Comment", replyContent);
        CircleCommentBiz.getInstance().sendComment(circleId, userId, content, parentId, replyContent, new RequestCall<ResultEntity>() {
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
        // position is sent to the biz call but not returned to the view, which gets only the
        // success flag.
        CircleCommentBiz.getInstance().setDigger(position, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if (baseView != null) baseView.addCommentZan(resultEntity.isSuccess());
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }

    /**
     * 标记圈子消息已读
     *
     * @param id 圈子消息id
     */
    public void qzRead(long id) {
        CircleCommentBiz.getInstance().qzRead(id, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                // Success is reported through addCommentZan, the same view method setDigger uses,
                // so the view cannot tell the two results apart by callback alone.
                if (baseView != null) baseView.addCommentZan(resultEntity.isSuccess());
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }
}
