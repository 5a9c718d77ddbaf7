/*
 * One callback, doGetGoodsDetail, that receives a CreditGoodsDetail. There is no FormSubmitView
 * parent.
 */
package com.valdafen.wm.view;

import com.valdafen.wm.entity.CreditGoodsDetail;

public interface CreditGoodsDetailView {
    public void doGetGoodsDetail(CreditGoodsDetail creditGoodsDetail);
}
