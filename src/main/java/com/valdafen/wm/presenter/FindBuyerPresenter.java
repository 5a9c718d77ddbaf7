/*
 * Requests a filtered, paged machine list from MachineListBiz and passes a successful Machine
 * reply to FindBuyerView.getMachineData; a failed request reaches no view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MachineListBiz;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.view.FindBuyerView;

public class FindBuyerPresenter extends BaseFormPresenter {
    /**
     * The same object given to super, held here with its FindBuyerView type so the success
     * callback can call getMachineData.
     */
    private final FindBuyerView findBuyerView;

    public FindBuyerPresenter(FindBuyerView baseView) {
        super(baseView);
        this.findBuyerView = baseView;
    }

    public void findBuyerData(long category,long type,long subCategory,long province,long city,String keyword,int pageIndex,int pageSize,String orderBy){
        // All nine filter and paging arguments are passed through unchanged; no defaults or range
        // checks are applied here.
        MachineListBiz.getInstance().getMachinesData(category, type, subCategory, province, city, keyword, pageIndex, pageSize, orderBy, new RequestCall<Machine>() {
            @Override
            public void success(Machine response) {
                if(findBuyerView != null) {
                    findBuyerView.getMachineData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }
}
