/*
 * Serves the circle feed through the CircleBiz singleton. It loads a page of messages filtered by
 * user, type and category, follows or unfollows a user, and likes an answer. The three action
 * methods take a list position that is never sent to the biz. Instead each callback captures it
 * and returns it to the view with the result. Unlike the other presenters here, these forward
 * ResultEntity.isData() rather than isSuccess().
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.CircleBiz;
import com.valdafen.wm.entity.CircleEntity;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.CircleView;

public class CirclePresenter extends BaseFormPresenter {
    private final CircleView baseView;

    public CirclePresenter(CircleView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    /**
     * 获取圈子列表数据
     *
     * @param userId     用户ID
     * @param type       获取数据类型
     * @param categoryId 分类ID
     * @param page       分页页码
     * @param pageSize   分页每页数量
     */
    public void getCircleMessageList(long userId, long type, String categoryId, long page, long pageSize) {
        // categoryId is a String while the other filters are long; all five go through unchanged.
        CircleBiz.getInstance().getCircleMessageList(userId, type, categoryId, page, pageSize, new RequestCall<CircleEntity>() {
            @Override
            public void success(CircleEntity circleEntity) {
                if (baseView != null) baseView.getCircleMessageList(circleEntity);
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }


    /**
     * 关注
     *
     * @param userId       用户ID
     * @param targetUserId 被关注者的用户id
     */
    public void focusOn(long userId, long targetUserId, int position) {
        // position is not sent; the anonymous callback captures it, which works because it is
        // effectively final, and returns it with the result.
        CircleBiz.getInstance().focusOn(userId, targetUserId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                // The value of isData(), not isSuccess(), is what the view receives here and in
                // the other two action callbacks.
                if (baseView != null) baseView.focusOn(resultEntity.isData(), position);
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }

    /**
     * 取消关注
     *
     * @param userId       用户ID
     * @param targetUserId 被关注者的用户id
     */
    public void focusOff(long userId, long targetUserId, int position) {
        CircleBiz.getInstance().focusOff(userId, targetUserId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if (baseView != null) baseView.focusOff(resultEntity.isData(), position);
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
    public void answerZan(long answerId, int position) {
        CircleBiz.getInstance().answerZan(answerId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if (baseView != null) baseView.answerZan(resultEntity.isData(), position);
            }

            @Override
            public void failed(String msg, int code) {

            }
        });
    }
}
