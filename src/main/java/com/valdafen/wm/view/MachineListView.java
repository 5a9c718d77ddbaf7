/*
 * Brands, machines and MachineListSort types each arrive through a separate callback. HandListView
 * declares these same three callbacks and adds one for city areas.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.Machine;
import com.valdafen.wm.entity.MachineListSort;

public interface MachineListView extends FormSubmitView{
    public void getMachinesBrand(Brand entity);

    public void getMachines(Machine entity);
    public void getMachinesType(MachineListSort entity);
}
