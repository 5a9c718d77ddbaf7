/*
 * Requests the details of one record for one user through MachineDetailSumBiz.getSumMessage and
 * passes a successful MachineDetailSum reply to HandProductDetailView.getMachineDetail; failures
 * reach no view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MachineDetailSumBiz;
import com.valdafen.wm.entity.MachineDetailSum;
import com.valdafen.wm.view.HandProductDetailView;

public class HandProductDetailPresenter  extends BaseFormPresenter {
    /**
     * The constructor's view, kept with its HandProductDetailView type.
     */
    private final HandProductDetailView handProductDetailView;

    public HandProductDetailPresenter(HandProductDetailView baseView) {
        super(baseView);
        this.handProductDetailView = baseView;
    }

    public void getProductDetail(long recordId, long userId) {
        // recordId and userId go to the Biz unchanged; zero or negative ids are not filtered here.
        MachineDetailSumBiz.getInstance().getSumMessage(recordId, userId, new RequestCall<MachineDetailSum>() {
            @Override
            public void success(MachineDetailSum response) {
                if (handProductDetailView != null) {
                    handProductDetailView.getMachineDetail(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }
}
