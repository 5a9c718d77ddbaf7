/*
 * Adds to FormSubmitView a getSumMessage callback that receives a MachineDetailSum entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MachineDetailSum;

public interface MachineDetailSumView extends FormSubmitView{
    public void getSumMessage(MachineDetailSum entity);
}
