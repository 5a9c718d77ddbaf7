/*
 * Loads a topic page through TopicDetailBiz in two separate requests: getTopicHead for the header
 * and getTopDetail for a page of posts. On success, each calls getData on the returned entity and
 * hands that inner data to the view, not the wrapper. Failures are not passed to the view.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.TopicDetailBiz;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.TopicDetailEntity;
import com.valdafen.wm.view.TopicDetailView;

public class TopicDetailPresenter {
    private TopicDetailView topicDetailView;

    public TopicDetailPresenter(TopicDetailView topicDetailView) {
        this.topicDetailView = topicDetailView;
    }

    /**
     * currentPage and pageSize are passed straight through. This presenter keeps no paging state,
     * so the caller must track which page to ask for next.
     */
    public void getTopDetail(long topicId, long userId, int currentPage, int pageSize) {
        TopicDetailBiz.getInstance().getTopicDetail(topicId, userId, currentPage, pageSize, new RequestCall<NewCircleEntity>() {
            @Override
            public void success(NewCircleEntity response) {
                if (topicDetailView != null) {
                    topicDetailView.showTopicDetail(response.getData());
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    public void getTopicHead(long topicId) {
        TopicDetailBiz.getInstance().getTopicHead(topicId, new RequestCall<TopicDetailEntity>() {
            @Override
            public void success(TopicDetailEntity response) {
                if (topicDetailView != null) {
                    topicDetailView.showTopicHead(response.getData());
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }
}
