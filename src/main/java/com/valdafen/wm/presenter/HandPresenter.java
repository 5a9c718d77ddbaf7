/*
 * Fetches shop data from HandMachineBiz and hands a successful ShopHand reply to
 * ShopHandView.getHandData; a failed request reaches no view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.HandMachineBiz;
import com.valdafen.wm.entity.ShopHand;
import com.valdafen.wm.view.ShopHandView;

public class HandPresenter extends BaseFormPresenter {
    private final ShopHandView shopHandView;

    public HandPresenter(ShopHandView baseView) {
        super(baseView);
        this.shopHandView = baseView;
    }


    public void getHandData() {
        // This method passes no arguments; what is requested is decided inside HandMachineBiz.
        HandMachineBiz.getInstance().getHandData(new RequestCall<ShopHand>() {
            @Override
            public void success(ShopHand response) {
                if (shopHandView != null) {
                    shopHandView.getHandData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }


}
