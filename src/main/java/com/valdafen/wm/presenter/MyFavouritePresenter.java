/*
 * Loads a page of favourited items for a user and shows it in the favourites view.
 * getFavouriteData sends id, type and page to MyFavouriteBiz and forwards the NewsEntity on
 * success.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MyFavouriteBiz;
import com.valdafen.wm.entity.NewsEntity;
import com.valdafen.wm.view.MyFavouriteView;

public class MyFavouritePresenter extends BaseFormPresenter {
    final private MyFavouriteView myMediaListView;

    public MyFavouritePresenter(MyFavouriteView myMediaListView) {
        super(myMediaListView);
        this.myMediaListView = (MyFavouriteView) myMediaListView;
    }

    public void getFavouriteData(long id, int type, int page) {
        MyFavouriteBiz.getInstance().getFavouriteData(id, type, page, new RequestCall<NewsEntity>() {
            @Override
            public void success(NewsEntity bean) {
                // The history presenter calls this same view method, so a view shared by both
                // screens cannot tell favourites from history by the callback alone.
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
