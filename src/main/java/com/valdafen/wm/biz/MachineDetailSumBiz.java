/*
 * Fetches one product's detail from the shop host through a lazily created shared instance, and
 * parses the reply into MachineDetailSum.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MachineDetailSum;

public class MachineDetailSumBiz {

    private static volatile MachineDetailSumBiz machineDetailSumBiz;

    private MachineDetailSumBiz() {
    }

    /**
     * Double-checked locking, so only one instance is ever created.
     */
    public static MachineDetailSumBiz getInstance() {
        if (machineDetailSumBiz == null) {
            synchronized (MachineDetailSumBiz.class) {
                if (machineDetailSumBiz == null) {
                    machineDetailSumBiz = new MachineDetailSumBiz();
                }
            }
        }
        return machineDetailSumBiz;
    }

    /**
     * Sends goods_id and user_id together with source=android. The parsed MachineDetailSum is
     * stored on the result.
     */
    public void getSumMessage(long user_id,long goods_id, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://shop.example/mall/goods/goodsDetail.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(MachineDetailSum.class));
            return result;
        });
        httpAsynTask.putParam("goods_id",goods_id);
        httpAsynTask.putParam("user_id",user_id);
        httpAsynTask.putParam("source","android");
        httpAsynTask.execute();
    }
}
