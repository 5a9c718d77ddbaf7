/*
 * Loads detail data by user id through ImageVideoDetailBiz and hands the ImageTextDetail reply to
 * ImageVideoDetailView.getData. The class is package-private, so only code in this package can
 * create it.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.ImageVideoDetailBiz;
import com.valdafen.wm.entity.ImageTextDetail;
import com.valdafen.wm.view.ImageVideoDetailView;

class ImageVideoDetailPresenter extends BaseFormPresenter {
    private final ImageVideoDetailView imageVideoDetailView;

    public ImageVideoDetailPresenter(ImageVideoDetailView baseView) {
        super(baseView);
        this.imageVideoDetailView = baseView;
    }

    public void queryDetail(String userId){
        // Only userId is sent; no media id is part of this request, unlike
        // ImageTextDetailPresenter.queryDetail.
        ImageVideoDetailBiz.getInstance().getDetailData(userId,new RequestCall<ImageTextDetail>() {
            @Override
            public void success(ImageTextDetail response) {
                if (imageVideoDetailView != null) {
                    imageVideoDetailView.getData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }
}
