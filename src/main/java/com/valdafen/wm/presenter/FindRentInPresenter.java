/*
 * Fetches a filtered, paged machine list through MachineListBiz, the same call FindBuyerPresenter
 * makes, and passes a successful Machine reply to FindRentInView.getRentInData; a failed request
 * reaches no view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.MachineListBiz;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.view.FindRentInView;

public class FindRentInPresenter extends BaseFormPresenter {
    /**
     * The constructor's view, kept with its FindRentInView type for the success callback.
     */
    private final FindRentInView findRentInView;

    public FindRentInPresenter(FindRentInView baseView) {
        super(baseView);
        this.findRentInView = baseView;
    }



    public void findRentInData(long category,long type,long subCategory,long province,long city,String keyword,int pageIndex,int pageSize,String orderBy){
        // Arguments are forwarded unchanged, with no defaults or checks added here.
        MachineListBiz.getInstance().getMachinesData(category, type, subCategory, province, city, keyword, pageIndex, pageSize, orderBy, new RequestCall<Machine>() {
            @Override
            public void success(Machine response) {
                if(findRentInView != null) {
                    findRentInView.getRentInData(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }
}
