/*
 * Loads circle content through the NewCircleBiz singleton and pushes each result to the one
 * NewCircleView held since construction. Two list queries take the same paging arguments (page
 * number, page size, lastId, circleId) and both deliver to the view's getCircleMessageList, so the
 * view cannot tell which query produced a list. getCircleDetail fetches a single DataBean instead.
 * Each success callback checks the view for null first, and the failure callbacks pass nothing on.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.NewCircleBiz;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.view.NewCircleView;

import java.util.List;

public class NewCirclePresenter {

    private NewCircleView rootView;

    public NewCirclePresenter(NewCircleView rootView) {
        this.rootView = rootView;
    }

    /**
     * Differs from getCircleMessageList only in the Biz method it calls (getFocusMessageList); its
     * results land in the same view method.
     */
    public void getFocusMessageList(long userId, int pageNum, int pageSize, long lastId, long circleId) {
        NewCircleBiz.getInstance().getFocusMessageList(userId, pageNum, pageSize, lastId, circleId, new RequestCall<List<NewCircleEntity.DataBean>>() {
            @Override
            public void success(List<NewCircleEntity.DataBean> newCircleEntity) {
                // If the presenter was built with a null view, the list is dropped here.
                if (rootView != null)
                    rootView.getCircleMessageList(newCircleEntity);
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

    public void getCircleMessageList(long userId, int pageNum, int pageSize, long lastId, long circleId) {
        NewCircleBiz.getInstance().getMessageList(userId, pageNum, pageSize, lastId, circleId, new RequestCall<List<NewCircleEntity.DataBean>>() {
            @Override
            public void success(List<NewCircleEntity.DataBean> newCircleEntity) {
                if (rootView != null)
                    rootView.getCircleMessageList(newCircleEntity);
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

    /**
     * Returns one DataBean, not a list, and reports it through the separate getCircleDetail view
     * method.
     */
    public void getCircleDetail(long userId, long circleId) {
        NewCircleBiz.getInstance().getCircleDetail(userId, circleId, new RequestCall<NewCircleEntity.DataBean>() {
            @Override
            public void success(NewCircleEntity.DataBean dataBean) {
                if (rootView != null)
                    rootView.getCircleDetail(dataBean);
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
