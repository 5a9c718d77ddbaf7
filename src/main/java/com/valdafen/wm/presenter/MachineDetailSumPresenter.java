/*
 * Loads a summary record for a machine identified by id and modelId and gives it to the summary
 * view. The call goes through the MachineDetailSumBiz singleton, and a successful MachineDetailSum
 * is passed on unchanged.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MachineDetailSumBiz;
import com.valdafen.wm.entity.MachineDetailSum;
import com.valdafen.wm.view.MachineDetailSumView;

public class MachineDetailSumPresenter extends BaseFormPresenter {
    final private MachineDetailSumView machineDetailSumView;

    public MachineDetailSumPresenter(MachineDetailSumView machineDetailSumView) {
        super(machineDetailSumView);
        this.machineDetailSumView = (MachineDetailSumView) machineDetailSumView;
    }

    public void getSumMessage(long id, long modelId) {
        MachineDetailSumBiz.getInstance().getSumMessage(id, modelId, new RequestCall<MachineDetailSum>() {
            @Override
            public void success(MachineDetailSum bean) {
                // No success flag on the bean is checked here, unlike the type and brand loaders
                // of the machine list, so any reply the callback calls successful reaches the
                // view.
                if (machineDetailSumView != null) {
                    machineDetailSumView.getSumMessage(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
