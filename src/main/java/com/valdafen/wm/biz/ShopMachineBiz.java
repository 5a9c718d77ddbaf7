/*
 * Loads shop home-page data through one lazily created shared instance, decoding it into
 * ShopMachine for the caller's RequestCall.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ShopMachine;

public class ShopMachineBiz {
    /**
     * Volatile backing field for the double-checked locking in getInstance.
     */
    private static volatile ShopMachineBiz instance;

    private ShopMachineBiz() {
    }

    public static ShopMachineBiz getInstance() {
        if (instance == null)
            synchronized (ShopMachineBiz.class) {
                if (instance == null) {
                    instance = new ShopMachineBiz();
                }
            }
        return instance;
    }

    /**
     * Sends no parameters, so every call builds an identical request; only requestCall varies.
     */
    public void getData(RequestCall requestCall) {
        String url = "http://shop.example/mall/index/shopIndex.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ShopMachine.class));
            return dataResult;
        });
        httpAsynTask.execute();
    }
}
