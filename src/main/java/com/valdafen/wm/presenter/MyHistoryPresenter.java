/*
 * Loads a page of browsing history for a user into the favourites view. It shares MyFavouriteBiz
 * with the favourites presenter but calls getHistoryData instead, and it delivers the NewsEntity
 * through the same getFavouriteData view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MyFavouriteBiz;
import com.valdafen.wm.entity.NewsEntity;
import com.valdafen.wm.view.MyFavouriteView;

public class MyHistoryPresenter extends BaseFormPresenter {
    final private MyFavouriteView myMediaListView;

    public MyHistoryPresenter(MyFavouriteView myMediaListView) {
        super(myMediaListView);
        this.myMediaListView = (MyFavouriteView) myMediaListView;
    }

    public void getHistoryData(long id, int type, int page) {
        MyFavouriteBiz.getInstance().getHistoryData(id, type, page, new RequestCall<NewsEntity>() {
            @Override
            public void success(NewsEntity bean) {
                // Because this reuses getFavouriteData, the view handles history through its
                // favourites code path.
                if (myMediaListView != null) {
                    myMediaListView.getFavouriteData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
