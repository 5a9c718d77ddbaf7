/*
 * Forwards comment requests from a comment screen to CustomCommentBiz and hands successful replies
 * back to the CustomCommentView given at construction. getCircleCommentList fetches a list and
 * sendComment posts one. Each passes an anonymous RequestCall whose success method calls the view
 * only when it is not null, and whose failed method does nothing, so the view hears nothing when a
 * request fails.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.CustomCommentBiz;
import com.valdafen.wm.entity.NewCommentResponse;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.CustomCommentView;

public class CustomCommentPresenter {

    /**
     * Assigned only in the constructor; if a null view is passed in, both callbacks skip it.
     */
    private CustomCommentView rootView = null;

    public CustomCommentPresenter(CustomCommentView rootView) {

        this.rootView = rootView;
    }

    public void getCircleCommentList(long token, int topicId , int size) {
        CustomCommentBiz.getInstance().getCommentList(token, topicId, size, new RequestCall<NewCommentResponse>() {
            @Override
            public void success(NewCommentResponse response) {
                if (rootView != null) {
                    rootView.showCommentList(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }

        });
    }

    public void sendComment(long topicId, long getTopicReplyId, String commentStr , long getTopicCommentId, String mylistImage) {
        CustomCommentBiz.getInstance().sendComment(topicId, getTopicReplyId, commentStr, getTopicCommentId, mylistImage, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (rootView != null) {
                    rootView.publishStatus(response.isData(),response.getErrorMessage());
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }

        });
    }


}
