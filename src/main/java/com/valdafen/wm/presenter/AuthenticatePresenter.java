/*
 * Sends a certification application through the AuthenticateBiz singleton and passes the resulting
 * PublishEntity to an AuthenticateView. The application carries a type code, name, address, ID
 * number and files. The class does not extend BaseFormPresenter, so the view is held only here.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.AuthenticateBiz;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.view.AuthenticateView;

import java.io.File;
import java.util.List;

public class AuthenticatePresenter {
    private final AuthenticateView baseView;

    public AuthenticatePresenter(AuthenticateView baseView) {
        this.baseView = baseView;
    }

    /**
     * 申请认证
     *
     * @param userId       用户ID
     * @param certTypeCode 认证类型
     * @param name         姓名
     * @param address      认证地址
     * @param idCard       认证身份证号
     * @param list         文件列表
     */
    public void applyCert(long userId, int certTypeCode, String name, String address, String idCard, List<File> list) {
        // certTypeCode and all other fields are forwarded untouched; no value is validated before
        // sending.
        AuthenticateBiz.getInstance().applyCert(userId, certTypeCode, name, address, idCard, list, new RequestCall<PublishEntity>() {
            @Override
            public void success(PublishEntity publishEntity) {
                if (baseView != null) baseView.applyCert(publishEntity);
            }

            // A failed application leaves the view uninformed; both the message and the code are
            // discarded.
            @Override
            public void failed(String msg, int code) {

            }
        });
    }
}
