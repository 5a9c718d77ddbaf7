/*
 * updateUser reports a success flag, and checkUserName reports an int result named rs.
 * checkIfHasValidateCallBack receives an AuthenticateCodeEntity.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.AuthenticateCodeEntity;

public interface PersonalInfoEditView extends FormSubmitView {
    public void updateUser(boolean isSuccess);
    public void checkUserName(int rs);
    public void checkIfHasValidateCallBack(AuthenticateCodeEntity entity);
}
