/*
 * Loads a page of gifts and the user's credit data for a score mall screen, using two Biz
 * singletons, ScoreMallBiz and MineBiz. Each result goes to the ScoreMallView held from
 * construction. The gift list is the only call here whose failure also reaches the view.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.MineBiz;
import com.valdafen.wm.biz.ScoreMallBiz;
import com.valdafen.wm.entity.CreditData;
import com.valdafen.wm.entity.GiftEntity;
import com.valdafen.wm.view.ScoreMallView;

public class ScoreMallPresenter {

    private final ScoreMallView baseView;

    public ScoreMallPresenter(ScoreMallView baseView) {
        this.baseView=baseView;
    }

    /**
     * pageNum and pageSize go unchanged to ScoreMallBiz.getGiftList.
     */
    public void getGiftList(long userId,int pageNum,int pageSize){
        ScoreMallBiz.getInstance().getGiftList(userId, pageNum, pageSize, new RequestCall<GiftEntity>() {
            @Override
            public void success(GiftEntity giftEntity) {
                if(baseView!=null){
                    baseView.getGiftList(giftEntity);
                }
            }

            @Override
            public void failed(String e, int code) {
                // On failure the view receives null through the same getGiftList method, so
                // getGiftList must accept null as the sign of a failed load.
                if(baseView!=null){
                    baseView.getGiftList(null);
                }
            }
        });
    }

    /**
     * state is passed unchanged to MineBiz.getCreditData; a failure leaves the view without any
     * call.
     */
    public void getCreditData(long userId,int state){
        MineBiz.getInstance().getCreditData(userId, state, new RequestCall<CreditData>() {
            @Override
            public void success(CreditData creditData) {
                if(baseView!=null){
                    baseView.getCreditData(creditData);
                }
            }

            @Override
            public void failed(String e, int code) {

            }
        });
    }
}
