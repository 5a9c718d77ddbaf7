/*
 * Loads shop machine data for a ShopMachineView through the instance from
 * ShopMachineBiz.getInstance() and hands the ShopMachine result to the view's getData on success;
 * a failure is not passed to the view.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.ShopMachineBiz;
import com.valdafen.wm.entity.ShopMachine;
import com.valdafen.wm.view.ShopMachineView;

public class ShopMachinePresenter extends BaseFormPresenter {
    /**
     * Kept alongside the base presenter's copy so getData can be reached without a cast.
     */
    private final ShopMachineView shopMachineView;

    public ShopMachinePresenter(ShopMachineView shopMachineView) {
        super(shopMachineView);
        this.shopMachineView = shopMachineView;
    }

    public void getData() {
        ShopMachineBiz.getInstance().getData(new RequestCall<ShopMachine>() {
            @Override
            public void success(ShopMachine response) {
                if (shopMachineView != null) {
                    shopMachineView.getData(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });

    }
}
