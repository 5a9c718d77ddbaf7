/*
 * Fetches praise entries for a machine and passes them to the word view. Unlike most presenters
 * here it has no base class. It just holds the view and relays the MachinePraise reply from the
 * MachineDetailWordBiz singleton.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.MachineDetailWordBiz;
import com.valdafen.wm.entity.MachinePraise;
import com.valdafen.wm.view.MachineDetailWordView;

public class MachineDetailWordPresenter {
    final private MachineDetailWordView machineDetailWordView;

    public MachineDetailWordPresenter(MachineDetailWordView machineDetailWordView) {
        this.machineDetailWordView = machineDetailWordView;
    }

    /**
     * All four arguments are forwarded unchanged and in order, so their meaning is settled by the
     * business layer and not here.
     */
    public void getWordMessage(long id, int type, int pos, String vId) {
        MachineDetailWordBiz.getInstance().getWordMessage(id, type, pos, vId, new RequestCall<MachinePraise>() {
            @Override
            public void success(MachinePraise bean) {
                if (machineDetailWordView != null) {
                    machineDetailWordView.getWordMessage(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
