/*
 * The same login(LoginResult) callback as LoginDetailView, declared as a separate type.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.LoginResult;

public interface LoginOauthView extends FormSubmitView{
    public void login(LoginResult entity);
}
