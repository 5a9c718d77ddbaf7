/*
 * Loads the rent index data from the shop host with one request that has no parameters, and parses
 * the reply into ShopLease.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ShopLease;

public class LeaseMachineBiz {

    private static volatile LeaseMachineBiz leaseMachineBiz;

    private LeaseMachineBiz() {
    }

    /**
     * Double-checked locking, so concurrent first callers still share one instance.
     */
    public static LeaseMachineBiz getInstance() {
        if (leaseMachineBiz == null) {
            synchronized (LeaseMachineBiz.class) {
                if (leaseMachineBiz == null) {
                    leaseMachineBiz = new LeaseMachineBiz();
                }
            }
        }
        return leaseMachineBiz;
    }


    /**
     * Sends no parameters, so every call requests the same data and only the RequestCall differs.
     */
    public void getLeaseData(RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://shop.example/mall/index/rentIndex.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ShopLease.class));
            return result;
        });
        httpAsynTask.execute();
    }
}
