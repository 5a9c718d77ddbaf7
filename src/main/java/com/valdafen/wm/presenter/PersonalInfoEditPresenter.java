/*
 * Backs a personal-info edit form. It checks whether a user name is available, saves edited
 * profile fields, and fetches the user's authentication code. Each is one asynchronous call on the
 * PersonalInfoEditBiz singleton, and its success result is unwrapped and passed to a matching view
 * method. The view is stored straight from the constructor argument rather than cast from the
 * inherited field.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.PersonalInfoEditBiz;
import com.valdafen.wm.entity.AuthenticateCodeEntity;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.PersonalInfoEditView;

public class PersonalInfoEditPresenter extends BaseFormPresenter {

    private final PersonalInfoEditView baseView;

    public PersonalInfoEditPresenter(PersonalInfoEditView formSubmitView) {
        super(formSubmitView);
        // Keeping the view typed as PersonalInfoEditView lets the callbacks call its own methods
        // without a cast.
        this.baseView = formSubmitView;
    }

    /**
     * 验证用户名是否可用
     *
     * @param userId
     * @param userName
     */
    public void checkUserName(long userId, String userName) {
        PersonalInfoEditBiz.getInstance().checkUserName(userId, userName, new RequestCall<PublishEntity>() {
            @Override
            public void success(PublishEntity publishEntity) {
                if (baseView != null) {
                    // The payload is cast to Integer; a data value of any other type throws
                    // ClassCastException here.
                    baseView.checkUserName((Integer) publishEntity.getData());
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

    /**
     * 修改用户信息
     */
    public void updateUser(long userId, String userName, String sex, String birthday, String address) {
        PersonalInfoEditBiz.getInstance().updateUser(userId, userName, sex, birthday, address, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity resultEntity) {
                if (baseView != null) {
                    // Only the result's boolean data flag is forwarded, not the whole
                    // ResultEntity.
                    baseView.updateUser(resultEntity.isData());
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }

    /**
     * 获取用户的认证码
     */
    public void getAuthenticateCode(long userId) {
        PersonalInfoEditBiz.getInstance().getAuthenticateCode(userId, new RequestCall<AuthenticateCodeEntity>() {
            @Override
            public void success(AuthenticateCodeEntity authenticateCodeEntity) {
                if (baseView != null) {
                    // The whole entity goes to checkIfHasValidateCallBack, whose name differs from
                    // this method's, so the view decides what the code means.
                    baseView.checkIfHasValidateCallBack(authenticateCodeEntity);
                }
            }

            @Override
            public void failed(String e, int code) {
            }
        });
    }
}
