/*
 * Adds to FormSubmitView a getMachineData callback that receives a Machine entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Machine;

public interface FindBuyerView extends FormSubmitView{
    public void getMachineData(Machine entity);
}
