/*
 * Loads a parameter record for one machine, addressed by id and modelId, and delivers it to the
 * parameter view. getParamMessage hands both ids to the MachineDetailParamBiz singleton and
 * forwards a successful MachineDetailParam as is.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MachineDetailParamBiz;
import com.valdafen.wm.entity.MachineDetailParam;
import com.valdafen.wm.view.MachineDetailParamView;

public class MachineDetailParamPresenter extends BaseFormPresenter {
    final private MachineDetailParamView machineDetailParamView;

    public MachineDetailParamPresenter(MachineDetailParamView machineDetailParamView) {
        super(machineDetailParamView);
        this.machineDetailParamView = (MachineDetailParamView) machineDetailParamView;
    }

    /**
     * The presenter does no check on either id, so zero or negative values go to the business
     * layer exactly as given.
     */
    public void getParamMessage(long id, long modelId) {
        MachineDetailParamBiz.getInstance().getParamMessage(id, modelId, new RequestCall<MachineDetailParam>() {
            @Override
            public void success(MachineDetailParam bean) {
                if (machineDetailParamView != null) {
                    machineDetailParamView.getParamMessage(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
