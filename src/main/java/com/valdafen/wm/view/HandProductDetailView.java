/*
 * One callback that receives a MachineDetailSum, the same entity type that MachineDetailSumView
 * gets through getSumMessage.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MachineDetailSum;

public interface HandProductDetailView extends FormSubmitView{
    public void getMachineDetail(MachineDetailSum entity);
}
