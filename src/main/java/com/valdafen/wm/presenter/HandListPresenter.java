/*
 * Loads what a machine list screen needs through four independent requests: the filtered, paged
 * machine list and the type and brand lists from MachineListBiz, and the area list from
 * HandListBiz. Each success callback forwards its reply to a matching HandListView method when the
 * view is not null. Type and brand replies are also dropped unless isSuccess() is true, while
 * machine and area replies pass on as received. The calls share only the view, so they can be made
 * in any order.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.HandListBiz;
import com.valdafen.wm.biz.MachineListBiz;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.CityEntity;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;
import com.valdafen.wm.view.HandListView;

public class HandListPresenter extends BaseFormPresenter {
    /**
     * The same object given to super, kept with its HandListView type for the callbacks.
     */
    private final HandListView handListView;

    public HandListPresenter(HandListView baseView) {
        super(baseView);
        this.handListView = baseView;
    }

    public void getMachinesData(long category,long type,long subCategory,long province,long city,String keyword,int pageIndex,int pageSize,String orderBy) {
        MachineListBiz.getInstance().getMachinesData(category, type, subCategory, province, city, keyword, pageIndex, pageSize, orderBy, new RequestCall<Machine>() {
            @Override
            public void success(Machine response) {
                if (handListView != null) {
                    handListView.getMachines(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }



    public void getMachineTypeData() {
        MachineListBiz.getInstance().getMachineTypeData(new RequestCall<MachineListSort>() {
            @Override
            public void success(MachineListSort response) {
                // An unsuccessful type reply is dropped without telling the view, unlike the
                // machine list reply above.
                if (response.isSuccess()) {
                    if (handListView != null) {
                        handListView.getMachinesType(response);
                    }
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void getMachineBrandData() {
        MachineListBiz.getInstance().getMachineBrandData(new RequestCall<Brand>() {
            @Override
            public void success(Brand response) {
                // Same isSuccess() gate as the type list: only successful brand replies reach the
                // view.
                if (response.isSuccess()) {
                    if (handListView != null) {
                        handListView.getMachinesBrand(response);
                    }
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void getMachineAreaData() {
        HandListBiz.getInstance().getMachineAreaData( new RequestCall<CityEntity>() {
            @Override
            public void success(CityEntity response) {

                // The area reply is forwarded without an isSuccess() check.
                if (handListView != null) {
                    handListView.getCityArea(response);
                }

            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

}
