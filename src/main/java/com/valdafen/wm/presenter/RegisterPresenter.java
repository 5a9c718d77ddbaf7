/*
 * Handles the two steps of registration: requesting a verification code for a phone number, then
 * submitting phone, code, password and invite code. Both go through the RegisterDetailBiz
 * singleton. Each success result goes whole to the matching view method, and the failure callbacks
 * are empty. The view is cast from the inherited formSubmitView field by an instance initializer
 * once the superclass constructor has returned.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.RegisterDetailBiz;
import com.valdafen.wm.entity.RegisterCode;
import com.valdafen.wm.entity.RegisterResult;
import com.valdafen.wm.view.RegisterDetailView;

public class RegisterPresenter extends BaseFormPresenter{

    private final RegisterDetailView registerView;

    {
        registerView = (RegisterDetailView) formSubmitView;
    }

    public RegisterPresenter(RegisterDetailView formSubmitView) {
        super(formSubmitView);
    }


    /**
     * 获取验证码
     */
    public void getCode(String phone,String type){
        // type is passed through unchanged; the RegisterCode result is forwarded only on success.
        RegisterDetailBiz.getInstance().getCode(phone, type, new RequestCall<RegisterCode>() {
            @Override
            public void success(RegisterCode registerCode) {
                if(registerView!=null){
                    registerView.getCode(registerCode);
                }
            }

            @Override
            public void failed(String error, int errorCode) {

            }
        });
    }


    /**
     * 提交注册信息
     */
    public void submitRegister(String phone,String code,String password,String inviteCode){

        // Sends the code the user received along with the password; the presenter does not check
        // that getCode ran first.
        RegisterDetailBiz.getInstance().submitRegister(phone, code, password, inviteCode, new RequestCall<RegisterResult>() {
                    @Override
                    public void success(RegisterResult result) {
                        // The whole RegisterResult goes to the view, which must read the outcome
                        // from it.
                        if(registerView!=null){
                            registerView.submitRegister(result);
                        }

                    }

                    @Override
                    public void failed(String error, int errorCode) {

                    }
                });
    }
}
