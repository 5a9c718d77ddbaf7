/*
 * Fetches credit data for a user's own page and relays it to the mine view. getCreditData passes
 * id and limit to the MineBiz singleton and forwards a successful CreditData unchanged. Like a few
 * presenters here, it has no base class.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.MineBiz;
import com.valdafen.wm.entity.CreditData;
import com.valdafen.wm.view.MineView;

public class MinePresenter {
    final private MineView mineView;

    public MinePresenter(MineView mineView) {
        this.mineView = mineView;
    }

    public void getCreditData(long id, int limit) {
        MineBiz.getInstance().getCreditData(id, limit, new RequestCall<CreditData>() {
            @Override
            public void success(CreditData bean) {
                if (mineView != null) {
                    mineView.getCreditData(bean);
                }
            }

            @Override
            public void failed(String errMsg, int errCod) {

            }
        });
    }


}
