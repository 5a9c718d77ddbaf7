/*
 * Supports moving points between users through TransferScoreBiz. findUser looks a user up by a
 * string, and giveScore sends the points from userId to targetId. Each success goes to its own
 * TransferScoreView callback; failures are ignored.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.TransferScoreBiz;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.FindUser;
import com.valdafen.wm.view.TransferScoreView;

public class TransferScorePresenter {
    private TransferScoreView baseView;

    public TransferScorePresenter(TransferScoreView view) {
        this.baseView = view;
    }

    /**
     * The string is forwarded as given, with no trimming or empty check here.
     */
    public void findUser(String user) {
        TransferScoreBiz.getInstance().findUser(user, new RequestCall<FindUser>() {
            @Override
            public void success(FindUser response) {
                if (baseView != null) {
                    baseView.findUserCallback(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }

    /**
     * paoint is passed on unchanged, with no check here for zero or negative amounts.
     */
    public void giveScore(long userId,long targetId,int paoint){
        TransferScoreBiz.getInstance().giveScore(userId, targetId, paoint, new RequestCall<AddressResponseEntity>() {
            @Override
            public void success(AddressResponseEntity response) {
                if (baseView != null){
                    baseView.giveScoreCallback(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }
}
