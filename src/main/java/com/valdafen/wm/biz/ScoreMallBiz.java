/*
 * Loads a page of the score-mall gift list through one lazily created shared instance, decoding
 * the reply into GiftEntity for the caller's RequestCall.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.GiftEntity;

public class ScoreMallBiz {
    /**
     * Volatile, so the lock-free first check in getInstance sees only a fully constructed
     * instance.
     */
    private static volatile ScoreMallBiz instance;

    private ScoreMallBiz() {
    }

    public static ScoreMallBiz getInstance() {
        if (instance == null)
            synchronized (ScoreMallBiz.class) {
                if (instance == null) {
                    instance = new ScoreMallBiz();
                }
            }
        return instance;
    }

    public void getGiftList(long userId, int currentPage, int page, RequestCall requestCall) {
        String url="http://news.example//gift/giftList.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(GiftEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("userId", userId);
        // currentPage is sent under the key page_count and page under page; the keys, not the
        // parameter names, decide what is transmitted.
        httpAsynTask.putParam("page_count", currentPage);
        httpAsynTask.putParam("page", page);
        httpAsynTask.execute();
    }
}
