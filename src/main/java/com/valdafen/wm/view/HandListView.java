/*
 * Brands, machines, MachineListSort types and city areas each arrive through their own callback.
 * The first three match MachineListView, and the CityEntity callback is added on top of them.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.CityEntity;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;

public interface HandListView extends FormSubmitView{
    public void getMachinesBrand(Brand entity);

    public void getMachines(Machine entity);
    public void getMachinesType(MachineListSort entity);
    // 获取城市
    public void getCityArea(CityEntity entity);
}
