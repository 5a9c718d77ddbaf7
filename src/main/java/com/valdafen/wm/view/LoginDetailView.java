/*
 * One login callback that receives a LoginResult. LoginOauthView declares the same callback.
 */
package com.valdafen.wm.view;

import com.jrfunclibrary.base.view.FormSubmitView;
import com.valdafen.wm.entity.LoginResult;

public interface LoginDetailView extends FormSubmitView{
    public void login(LoginResult entity);
}
