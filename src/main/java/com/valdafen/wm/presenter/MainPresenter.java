/*
 * Requests advertisement data for an animation view and forwards a successful AdEntity to it. The
 * class is package-private, so only code in this presenter package can construct it, even though
 * getAdData is public.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.AnimBiz;
import com.valdafen.wm.entity.AdEntity;
import com.valdafen.wm.view.AnimView;

class MainPresenter extends BaseFormPresenter {
    private final AnimView animView;

    public MainPresenter(AnimView formSubmitView) {
        super(formSubmitView);
        animView = (AnimView) formSubmitView;
    }

    public void getAdData() {
        AnimBiz.getInstance().getAdData(new RequestCall<AdEntity>() {
            @Override
            public void success(AdEntity bean) {
                // Only a non-null view receives the data.
                if (animView != null) {
                    animView.getAdData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
