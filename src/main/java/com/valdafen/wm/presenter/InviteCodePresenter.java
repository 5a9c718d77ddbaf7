/*
 * Fetches a user's invite code and submits a service id for that user through InviteCodeBiz,
 * passing each successful reply straight to InviteCodeView. It extends no base presenter, and its
 * callbacks call the view directly.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.InviteCodeBiz;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.InviteCodeEntity;
import com.valdafen.wm.view.InviteCodeView;

public class InviteCodePresenter {

    /**
     * Set once in the constructor and used by both callbacks.
     */
    private InviteCodeView baseView;

    public InviteCodePresenter(InviteCodeView baseView) {
        this.baseView = baseView;
    }

    public void getInviteCode(long userId) {
        InviteCodeBiz.getInstance().getInviteCode(userId, new RequestCall<InviteCodeEntity>() {
            @Override
            public void success(InviteCodeEntity response) {
                baseView.getInviteCode(response);
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void submitInviteCode(long userId,String serviceId) {
        InviteCodeBiz.getInstance().submitInviteCode(userId, serviceId, new RequestCall<AddressResponseEntity>() {
            @Override
            public void success(AddressResponseEntity response) {
                // The whole AddressResponseEntity reply goes to isSubmitSuccess, so the outcome is
                // read by the view.
                baseView.isSubmitSuccess(response);
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

}
