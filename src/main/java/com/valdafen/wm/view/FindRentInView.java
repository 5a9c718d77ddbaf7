/*
 * Adds to FormSubmitView a getRentInData callback that receives a Machine entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.Machine;

public interface FindRentInView extends FormSubmitView {
    public void getRentInData(Machine entity);
}
