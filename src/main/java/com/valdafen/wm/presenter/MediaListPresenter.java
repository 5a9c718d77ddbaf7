/*
 * Loads followed and recommended media for a user into a media list view and lets that view mark
 * an item as a favourite. The list comes from MediaListBiz.getMediaFollowAndRecommend and is
 * forwarded as received. The favourite call goes through RecommendBiz, and only the boolean of a
 * successful ResultEntity reaches the view.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MediaListBiz;
import com.valdafen.wm.biz.RecommendBiz;
import com.valdafen.wm.entity.MediaFollowAndRecommend;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.MediaListView;

public class MediaListPresenter extends BaseFormPresenter {
    private final MediaListView mediaListView;

    public MediaListPresenter(MediaListView formSubmitView) {
        super(formSubmitView);
        mediaListView = (MediaListView) formSubmitView;
    }

    /**
     * Despite the method's name, it calls the follow-and-recommend request and passes the combined
     * MediaFollowAndRecommend to getMediaListData.
     */
    public void getMediaData(long id) {
        MediaListBiz.getInstance().getMediaFollowAndRecommend(id, new RequestCall<MediaFollowAndRecommend>() {
            @Override
            public void success(MediaFollowAndRecommend bean) {
                if (mediaListView != null) {
                    mediaListView.getMediaListData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    public void favoriteMedia(long id, String userKey) {
        RecommendBiz.getInstance().favoriteMedia(id, userKey, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity bean) {
                // A null or unsuccessful result is dropped without notifying the view.
                if (bean != null && bean.isSuccess()) {
                    if (mediaListView != null) {
                        mediaListView.favorite(bean.isData());
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
