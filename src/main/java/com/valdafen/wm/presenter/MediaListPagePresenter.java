/*
 * Supplies a paged media list screen with its data and with favourite and focus-off actions.
 * getMediaListData relays a MediasData from MediaListPageBiz. favoriteMedia and focusMediaOff call
 * the same RecommendBiz and ImageTextDetailBiz methods the detail presenter uses, and report to
 * the view only the boolean from a successful ResultEntity.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.ImageTextDetailBiz;
import com.valdafen.wm.biz.MediaListPageBiz;
import com.valdafen.wm.biz.RecommendBiz;
import com.valdafen.wm.entity.MediasData;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.MediaDoubleListView;

public class MediaListPagePresenter extends BaseFormPresenter {
    private final MediaDoubleListView mediaDoubleListView;

    public MediaListPagePresenter(MediaDoubleListView formSubmitView) {
        super(formSubmitView);
        mediaDoubleListView = (MediaDoubleListView) formSubmitView;
    }

    /**
     * Only an id is sent, and the MediasData reply is forwarded without any success check, unlike
     * the two toggle methods below.
     */
    public void getMediaListData(long id) {
        MediaListPageBiz.getInstance().getMediaListData(id, new RequestCall<MediasData>() {
            @Override
            public void success(MediasData bean) {
                if (mediaDoubleListView != null) {
                    mediaDoubleListView.getMediaListData(bean);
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
                // Both the null check and the success flag must pass before the view hears
                // anything; a null or unsuccessful result produces no call to favorite.
                if (bean != null && bean.isSuccess()) {
                    if (mediaDoubleListView != null) {
                        mediaDoubleListView.favorite(bean.isData());
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    public void focusMediaOff(long id, String userKey) {
        ImageTextDetailBiz.getInstance().focusMediaOff(id, userKey, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity bean) {
                // This mirrors the filtering in favoriteMedia but reports through focusOff,
                // passing the same kind of boolean from isData.
                if (bean != null && bean.isSuccess()) {
                    if (mediaDoubleListView != null) {
                        mediaDoubleListView.focusOff(bean.isData());
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
