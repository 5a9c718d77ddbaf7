/*
 * Loads ad data through the AnimBiz singleton and hands the AdEntity to an AnimView; a failed
 * request is ignored.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.AnimBiz;
import com.valdafen.wm.entity.AdEntity;
import com.valdafen.wm.view.AnimView;

public class AnimPresenter extends BaseFormPresenter {
    private final AnimView animView;

    public AnimPresenter(AnimView baseView) {
        super(baseView);
        // The view is read back from the inherited formSubmitView field and cast, so this must
        // come after super(baseView); anything other than an AnimView in that field throws
        // ClassCastException.
        animView = (AnimView) formSubmitView;
    }

    /**
     * 获取广告数据
     */
    public void getAdData() {
        AnimBiz.getInstance().getAdData(new RequestCall<AdEntity>() {
            @Override
            public void success(AdEntity adEntity) {
                if (null != animView) animView.getAdData(adEntity);
            }

            // Empty on purpose or not, this means a failed ad request produces no view call at
            // all.
            @Override
            public void failed(String msg, int code) {

            }
        });
    }
}
