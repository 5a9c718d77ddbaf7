/*
 * Reads and takes a user's score through the instance from YanZhiBiz.getInstance(). getScoreInfo
 * returns a YanZhiEntity and takeScore returns a BaumaEntity. Each result goes to the
 * YanZhiScoreView method of the same name, and failures are not passed on.
 */
package com.valdafen.wm.presenter;

import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.biz.YanZhiBiz;
import com.valdafen.wm.entity.BaumaEntity;
import com.valdafen.wm.entity.YanZhiEntity;
import com.valdafen.wm.view.YanZhiScoreView;

public class YanZhiPresenter {
    private YanZhiScoreView baseView;

    public YanZhiPresenter(YanZhiScoreView view){
        this.baseView = view;
    }

    public void getScoreInfo(long userId){
        YanZhiBiz.getInstance().getScoreInfo(userId, new RequestCall<YanZhiEntity>() {
            @Override
            public void success(YanZhiEntity response) {
                if (baseView != null){
                    baseView.getScoreInfo(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });

    }

    public void takeScore(long userId){
        // Only the user id is sent. The view receives the whole BaumaEntity and must read the
        // outcome from it, because nothing is checked here.
        YanZhiBiz.getInstance().takeScore(userId, new RequestCall<BaumaEntity>() {
            @Override
            public void success(BaumaEntity response) {
                if (baseView != null){
                    baseView.takeScore(response);
                }
            }

            @Override
            public void failed(String message, int errorNo) {

            }
        });
    }
}
