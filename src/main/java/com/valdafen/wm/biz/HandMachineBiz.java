/*
 * Fetches the used-machine home page data in one parameterless request and hands the message and a
 * ShopHand object to the caller's RequestCall. The lazily created singleton is the only state.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ShopHand;

public class HandMachineBiz
{
    private static volatile HandMachineBiz instance = null;

    private HandMachineBiz()
    {

    }

    public static HandMachineBiz getInstance()
    {
        if (instance == null) {
            // The instance is created once, under the class lock, only if it is still null after
            // locking.
            synchronized (HandMachineBiz.class) {
                if (instance == null) {
                    instance = new HandMachineBiz();
                }
            }
        }
        return instance;
    }

    public void getHandData(RequestCall call)
    {
        // No parameters are added, so the request built here is the same on every call.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/index/usedIndex.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ShopHand.class));
            return dataResult;
        });

        httpAsynTask.execute();
    }


}
