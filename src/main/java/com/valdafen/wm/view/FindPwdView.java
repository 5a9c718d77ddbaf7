/*
 * Two password callbacks: getFindCode receives a FindPassword entity and changePwd receives a
 * PasswordChange entity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.FindPassword;
import com.valdafen.wm.entity.PasswordChange;

public interface FindPwdView extends FormSubmitView{
    public void getFindCode(FindPassword entity);

    public void changePwd(PasswordChange entity);
}
