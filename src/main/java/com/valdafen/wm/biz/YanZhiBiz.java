/*
 * Two score-related calls behind a lazily created singleton. getScoreInfo queries one host and
 * parses a YanZhiEntity. takeScore posts to a score endpoint on another host and parses a
 * BaumaEntity. The calls share nothing but the instance, and each runs asynchronously.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.BaumaEntity;
import com.valdafen.wm.entity.YanZhiEntity;

public class YanZhiBiz {
    private static volatile YanZhiBiz instance = null;

    private YanZhiBiz() {
    }

    public static YanZhiBiz getInstance() {
        if (instance == null) {
            synchronized (YanZhiBiz.class) {
                if (instance == null) {
                    instance = new YanZhiBiz();
                }
            }
        }
        return instance;
    }

    /**
     * The callback is raw-typed, so the YanZhiEntity cast inside the handler is not reflected in
     * its type, and callers must cast the result object themselves.
     */
    public void getScoreInfo(long userId, final RequestCall requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://shop.example//mall/goods/randomPersonGoods.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((YanZhiEntity) httpUtils.getGsonObject(YanZhiEntity.class));
            return result;

        });
        // The id key here is userId, while takeScore sends user_id; keep each as written.
        task.putParam(("userId"), userId);
        task.execute();
    }

    public void takeScore(long userId, final RequestCall<BaumaEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//api/score/bauma2018.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((BaumaEntity) httpUtils.getGsonObject(BaumaEntity.class));
            return result;
        });

        task.putParam("user_id", userId);
        task.execute();

    }
}
