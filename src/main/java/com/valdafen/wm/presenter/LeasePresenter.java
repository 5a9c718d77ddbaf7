/*
 * Fetches lease data for a shop-lease screen and hands it to the view. getLeaseData asks the
 * LeaseMachineBiz singleton, and when its callback reports success it forwards the ShopLease
 * result unchanged to the view given at construction.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.LeaseMachineBiz;
import com.valdafen.wm.entity.ShopLease;
import com.valdafen.wm.view.ShopLeaseView;

public class LeasePresenter extends BaseFormPresenter {
    private final ShopLeaseView shopLeaseView;

    public LeasePresenter(ShopLeaseView formSubmitView) {
        super(formSubmitView);
        shopLeaseView = (ShopLeaseView) formSubmitView;
    }

    public void getLeaseData() {
        LeaseMachineBiz.getInstance().getLeaseData(new RequestCall<ShopLease>() {
            @Override
            public void success(ShopLease bean) {
                // This check covers a presenter built with a null view, and only a successful
                // reply ever reaches the view.
                if (shopLeaseView != null) {
                    shopLeaseView.getLeaseData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
