/*
 * Feeds a NewCircleView with video posts. getCircleList pages through one category via
 * VideoListBiz, and getCircleDetail loads a single post via NewCircleBiz. Both use
 * NewCircleEntity.DataBean items and the circle view's existing methods, so that view type serves
 * this list. Failures are ignored.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.NewCircleBiz;
import com.valdafen.wm.biz.VideoListBiz;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.view.NewCircleView;

import java.util.List;

public class VideoListPresenter {
    private NewCircleView rootView;

    public VideoListPresenter(NewCircleView rootView) {
        this.rootView = rootView;
    }

    public void getCircleList(long classifId, int currentPage, int pageSize, long userId) {
        // The biz delivers a bare list of DataBean, so the response goes to the view without any
        // getData unwrapping.
        VideoListBiz.getInstance().getVideoMessageList(classifId, currentPage, pageSize, userId, new RequestCall<List<NewCircleEntity.DataBean>>() {
            @Override
            public void success(List<NewCircleEntity.DataBean> response) {
                if (rootView != null) {
                    rootView.getCircleMessageList(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    public void getCircleDetail(long circleId,long userId){
        // The detail request goes through NewCircleBiz rather than VideoListBiz, and its single
        // DataBean goes to getCircleDetail.
        NewCircleBiz.getInstance().getCircleDetail(circleId, userId, new RequestCall<NewCircleEntity.DataBean>() {
            @Override
            public void success(NewCircleEntity.DataBean response) {
                if (rootView != null){
                    rootView.getCircleDetail(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });

    }
}
