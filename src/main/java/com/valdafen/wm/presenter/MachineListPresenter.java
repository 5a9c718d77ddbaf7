/*
 * Feeds a machine list screen with the list itself and with the category and brand choices used to
 * filter it. Each public method makes one call on the MachineListBiz singleton and routes the
 * reply to one view method. The list reply is forwarded as received, while the type and brand
 * replies reach the view only when their own isSuccess flag is true. Both brand loaders report
 * through the same view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MachineListBiz;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;
import com.valdafen.wm.view.MachineListView;

public class MachineListPresenter extends BaseFormPresenter {
    final private MachineListView machineListView;

    public MachineListPresenter(MachineListView machineListView) {
        super(machineListView);
        this.machineListView = (MachineListView) machineListView;
    }

    /**
     * Nine filter and paging values are passed, in the given order, straight to the business
     * layer; the presenter neither validates nor defaults any of them.
     */
    public void getMachinesData(long id, long categoryId, long salePriceId, long newPriceId, long operationId, String sort, int type, int pos, String vId) {
        MachineListBiz.getInstance().getMachinesData(id, categoryId, salePriceId, newPriceId, operationId, sort, type, pos, vId, new RequestCall<Machine>() {
            @Override
            public void success(Machine bean) {
                if (machineListView != null) {
                    machineListView.getMachines(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    public void getMachineTypeData() {
        MachineListBiz.getInstance().getMachineTypeData(new RequestCall<MachineListSort>() {
            @Override
            public void success(MachineListSort bean) {
                // A reply the callback reports as successful can still carry a false success flag;
                // in that case getMachinesType is not called at all.
                if (bean.isSuccess()) {
                    if (machineListView != null) {
                        machineListView.getMachinesType(bean);
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    public void getMachineBrandData() {
        MachineListBiz.getInstance().getMachineBrandData(new RequestCall<Brand>() {
            @Override
            public void success(Brand bean) {
                if (bean.isSuccess()) {
                    if (machineListView != null) {
                        machineListView.getMachinesBrand(bean);
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }

    /**
     * This delivers through getMachinesBrand just as getMachineBrandData does, so the view cannot
     * tell which of the two requests produced a given Brand; the only difference is that the
     * request is narrowed by categoryId.
     */
    public void getMachineBrandSelectData(long categoryId) {
        MachineListBiz.getInstance().getMachineBrandSelectData(categoryId, new RequestCall<Brand>() {
            @Override
            public void success(Brand bean) {
                if (bean.isSuccess()) {
                    if (machineListView != null) {
                        machineListView.getMachinesBrand(bean);
                    }
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
