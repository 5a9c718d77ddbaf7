/*
 * Loads a goods detail through the CreditGoodsDetailBiz singleton and passes it to a
 * CreditGoodsDetailView when the view is non-null. Failures are ignored.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.CreditGoodsDetailBiz;
import com.valdafen.wm.entity.CreditGoodsDetail;
import com.valdafen.wm.view.CreditGoodsDetailView;

public class CreditGoodsDetailPresenter {
    private final CreditGoodsDetailView baseView;

    public CreditGoodsDetailPresenter(CreditGoodsDetailView baseView) {
        this.baseView = baseView;
    }

    /**
     * 获取商品详情
     *
     * @param goodsId 商品ID
     */
    public void doGetGoodsDetail(int type, long goodsId) {
        // type is forwarded unchanged alongside goodsId; neither value is checked here.
        CreditGoodsDetailBiz.getInstance().doGetGoodsDetail(type, goodsId, new RequestCall<CreditGoodsDetail>() {
            @Override
            public void success(CreditGoodsDetail creditGoodsDetail) {
                if (null != baseView) baseView.doGetGoodsDetail(creditGoodsDetail);
            }

            @Override
            public void failed(String reasonMsg, int code) {

            }
        });
    }
}
