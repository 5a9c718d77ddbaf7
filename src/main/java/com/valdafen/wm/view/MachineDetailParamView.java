/*
 * Adds to FormSubmitView one callback, getParamMessage, that receives a MachineDetailParam entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.MachineDetailParam;

public interface MachineDetailParamView extends FormSubmitView{
    public void getParamMessage(MachineDetailParam entity);
}
