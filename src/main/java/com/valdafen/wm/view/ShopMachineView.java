/*
 * Adds to FormSubmitView a getData callback that receives a ShopMachine entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.ShopMachine;

public interface ShopMachineView extends FormSubmitView {
    public void getData(ShopMachine entity);
}
