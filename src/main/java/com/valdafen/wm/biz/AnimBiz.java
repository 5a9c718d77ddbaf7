/*
 * Singleton with one request that fetches ad data and hands the caller's RequestCall an AdEntity
 * parsed with Gson.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.AdEntity;

public class AnimBiz {
    private static volatile AnimBiz instance;

    private AnimBiz() {
    }

    /**
     * Same double-checked locking as the other biz singletons, relying on the volatile field.
     */
    public static AnimBiz getInstance() {
        if (instance == null) {
            synchronized (AnimBiz.class) {
                if (instance == null)
                    instance = new AnimBiz();
            }
        }
        return instance;
    }

    public void getAdData(RequestCall requestCall) {
        // This is the only task in these files built with the two-argument constructor, here
        // passing true, and no parameters are added.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.machinery.example/api/ad/getAd.do", true);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(AdEntity.class));
            return result;
        });
        httpAsynTask.execute();
    }
}
