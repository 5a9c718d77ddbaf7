/*
 * Serves an invite list screen: it loads a paged, keyword-filtered list through InviteListBiz,
 * sends an invite, and focuses on or off a user through CircleBiz. The focus calls carry the list
 * position through to the callback unchanged, so the view learns which row each isData() result
 * belongs to. sendInvite's reply is not passed on, and failures reach no view method.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jrfunclibrary.base.presenter.BaseFormPresenter;
import com.valdafen.wm.biz.CircleBiz;
import com.valdafen.wm.biz.InviteListBiz;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.entity.ResultEntity;
import com.valdafen.wm.view.InviteListView;

public class InviteListPresenter extends BaseFormPresenter {
    /**
     * Assigned only in the constructor; callbacks skip the view when it is null.
     */
    private InviteListView baseView = null;

    public InviteListPresenter(InviteListView baseView) {
        super(baseView);
        this.baseView = baseView;
    }

    public void getInviteList(long pageIndex, long pageSize, long userId, String keyWord) {
        // Arguments go to InviteListBiz unchanged; no page bounds are checked.
        InviteListBiz.getInstance().getInviteList(pageIndex, pageSize, userId, keyWord, new RequestCall<InviteEntity>() {
            @Override
            public void success(InviteEntity response) {
                if (baseView != null) {
                    baseView.getInviteList(response);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }//分享好友接口

    public void sendInvite(long userId, long interviteUserId) {
        InviteListBiz.getInstance().sendInvite(userId, interviteUserId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }

    public void focusOn(long userId, long followUserId, int position) {
        // position is not sent with the request; the callback captures it and hands it back with
        // the result.
        CircleBiz.getInstance().focusOn(userId, followUserId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.focusOn(response.isData(), position);
                }
            }

            @Override
            public void failed(String message, int responseCode) {
            }
        });
    }//圈子关注

    public void focusOff(long userId, long followUserId, int position) {
        // Same position round trip as focusOn, through CircleBiz.focusOff.
        CircleBiz.getInstance().focusOff(userId, followUserId, new RequestCall<ResultEntity>() {
            @Override
            public void success(ResultEntity response) {
                if (baseView != null) {
                    baseView.focusOff(response.isData(), position);
                }
            }

            @Override
            public void failed(String message, int responseCode) {

            }
        });
    }//取消圈子关注
}
