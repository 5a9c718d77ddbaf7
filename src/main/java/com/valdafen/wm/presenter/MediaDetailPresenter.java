/*
 * Drives a media detail screen: it loads the detail, toggles a favourite and turns a focus off.
 * Three business singletons are used: MediaDetailBiz for the detail, RecommendBiz for favourites
 * and ImageTextDetailBiz for focus. All replies go to the one view given at construction. The two
 * toggle calls forward only the boolean carried in a ResultEntity whose success flag is set.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.ImageTextDetailBiz;
import com.valdafen.wm.biz.MediaDetailBiz;
import com.valdafen.wm.biz.RecommendBiz;
import com.valdafen.wm.entity.MediaDetail;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.MediaDetailView;

public class MediaDetailPresenter extends BaseFormPresenter {
    private final MediaDetailView mediaDetailView;

    public MediaDetailPresenter(MediaDetailView formSubmitView) {
        super(formSubmitView);
        mediaDetailView = (MediaDetailView) formSubmitView;
    }

    /**
     * The four arguments are forwarded in order, and page1 is passed through as given, so any
     * paging arithmetic lives in the business layer or the caller.
     */
    public void getMediaDetailData(long mId, int mType, long id, int page1) {
        MediaDetailBiz.getInstance().getMediaDetailData(mId, mType, id, page1, new RequestCall<MediaDetail>() {
            @Override
            public void success(MediaDetail bean) {
                if (mediaDetailView != null) {
                    mediaDetailView.getMediaDetailData(bean);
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
                // A null bean or a false success flag leaves the view without a call. Otherwise
                // favorite receives only the isData boolean, not the whole entity.
                if (bean != null && bean.isSuccess()) {
                    if (mediaDetailView != null) {
                        mediaDetailView.favorite(bean.isData());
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
                // This uses the same filtering as favoriteMedia, and focusOff likewise receives
                // only the boolean data.
                if (bean != null && bean.isSuccess()) {
                    if (mediaDetailView != null) {
                        mediaDetailView.focusOff(bean.isData());
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
