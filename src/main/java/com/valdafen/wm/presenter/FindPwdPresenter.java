/*
 * Covers two password requests to FindPasswordBiz: getFindCode asks for a code for a user name,
 * and commit sends the user name, a code and the new password. Each successful reply goes to
 * FindPwdView, through getFindCode or changePwd, when the view is not null, while failed requests
 * reach no view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.FindPasswordBiz;
import com.valdafen.wm.entity.FindPassword;
import com.valdafen.wm.entity.PasswordChange;
import com.valdafen.wm.view.FindPwdView;

public class FindPwdPresenter extends BaseFormPresenter {
    private final FindPwdView findPwdView;
    public FindPwdPresenter(FindPwdView baseView) {
        super(baseView);
        this.findPwdView = baseView;
    }

    public void getFindCode(String userName){
        FindPasswordBiz.getInstance().getFindCode(userName, new RequestCall<FindPassword>() {
            @Override
            public void success(FindPassword response) {
                if (findPwdView != null) {
                    findPwdView.getFindCode(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }


    /**
     * No local check is made that code or rePassword is non-empty; the values reach
     * FindPasswordBiz exactly as given.
     */
    public void commit(String userName,String code,String rePassword){
        FindPasswordBiz.getInstance().commit(userName, code, rePassword, new RequestCall<PasswordChange>() {
            @Override
            public void success(PasswordChange response) {
                if (findPwdView != null) {
                    findPwdView.changePwd(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }
}
