/*
 * Submits a two-field login through the LoginDetailBiz singleton and reports the returned
 * LoginResult to the LoginDetailView held since construction. openKey and code go through
 * untouched and in the same order.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.LoginDetailBiz;
import com.valdafen.wm.entity.LoginResult;
import com.valdafen.wm.view.LoginDetailView;

public class LoginPresenter extends BaseFormPresenter {
    private final LoginDetailView loginView;

    public LoginPresenter(LoginDetailView formSubmitView) {
        super(formSubmitView);
        loginView = (LoginDetailView) formSubmitView;
    }

    public void login(String openKey, String code) {
        LoginDetailBiz.getInstance().login(openKey, code, new RequestCall<LoginResult>() {
            @Override
            public void success(LoginResult result) {
                // Nothing here inspects the result, so deciding whether the login worked is left
                // to the view's login method.
                if (loginView != null) {
                    loginView.login(result);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }
}
