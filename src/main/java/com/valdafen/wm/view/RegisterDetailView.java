/*
 * Registration uses two callbacks: getCode receives a RegisterCode, and submitRegister receives a
 * RegisterResult.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.RegisterCode;
import com.valdafen.wm.entity.RegisterResult;

public interface RegisterDetailView extends FormSubmitView {
    public void getCode(RegisterCode entity);
    public void submitRegister(RegisterResult entity);
}
