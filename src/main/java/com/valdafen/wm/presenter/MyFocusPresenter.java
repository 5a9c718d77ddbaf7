/*
 * Loads what a user follows, both media and users, for a followed-items view. Unlike the other
 * presenters it extends the app's own BasePresenter. Its two calls on MediaListBiz return plain
 * lists, which go straight to getMediaListData and getUserListData respectively.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.base.BasePresenter;
import com.valdafen.wm.biz.MediaListBiz;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.User;
import com.valdafen.wm.view.MyMediaListView;

import java.util.List;

public class MyFocusPresenter extends BasePresenter {
    final private MyMediaListView myMediaListView;

    public MyFocusPresenter(MyMediaListView myMediaListView) {
        super(myMediaListView);
        this.myMediaListView = myMediaListView;
    }

    /**
     * This uses MediaListBiz.getMediaListData, not the follow-and-recommend call that
     * MediaListPresenter uses, and the list is passed on without any check for null or empty.
     */
    public void getMediaData(long id) {
        MediaListBiz.getInstance().getMediaListData(id, new RequestCall<List<Media>>() {
            @Override
            public void success(List<Media> bean) {
                if (myMediaListView != null) {
                    myMediaListView.getMediaListData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    /**
     * page and pageSize are forwarded unchanged, and each reply is handed to the view as one list.
     */
    public void getFocusUserList(long id, int page, int pageSize) {
        MediaListBiz.getInstance().getFocusUserList(id, page, pageSize, new RequestCall<List<User>>() {
            @Override
            public void success(List<User> bean) {
                if (myMediaListView != null) {
                    myMediaListView.getUserListData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
