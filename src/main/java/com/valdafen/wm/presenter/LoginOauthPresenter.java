/*
 * Runs a login that carries extra authorisation fields and returns the outcome to the login view.
 * The constructor keeps the view. login passes its six strings, in the same order, to the
 * LoginOauthBiz singleton, and forwards a successful LoginResult unchanged.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.LoginOauthBiz;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.view.LoginOauthView;

public class LoginOauthPresenter extends BaseFormPresenter {
    private final LoginOauthView loginOauthView;

    public LoginOauthPresenter(LoginOauthView formSubmitView) {
        super(formSubmitView);
        loginOauthView = (LoginOauthView) formSubmitView;
    }

    public void login(String openKey, String code, String wxcode, String unionid, String inviter, String version) {
        LoginOauthBiz.getInstance().login(openKey, code, wxcode, unionid, inviter, version, new RequestCall<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                // The view is told only on success, and only if one was supplied; nothing here
                // reads the result first.
                if (loginOauthView != null) {
                    loginOauthView.login(result);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
