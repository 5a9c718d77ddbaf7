/*
 * Fetches the parameter data of one product from the shop host through a lazily created shared
 * instance, and parses the reply into MachineDetailParam.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MachineDetailParam;

public class MachineDetailParamBiz {

    private static volatile MachineDetailParamBiz machineDetailParamBiz;

    private MachineDetailParamBiz(){}

    /**
     * Double-checked locking creates the instance on the first call only.
     */
    public static MachineDetailParamBiz getInstance(){
        if(machineDetailParamBiz == null){
            synchronized (MachineDetailParamBiz.class){
                if(machineDetailParamBiz == null){
                    machineDetailParamBiz = new MachineDetailParamBiz();
                }
            }
        }
        return machineDetailParamBiz;
    }

    /**
     * Sends both cat_id and goods_id under those names. Nothing else identifies the product, so
     * both have to be supplied.
     */
    public void getParamMessage(long goods_id,long cat_id,RequestCall requestCall){
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://shop.example/mall/goods/goodsParam.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(MachineDetailParam.class));
            return result;
        });
        httpAsynTask.putParam("cat_id",cat_id);
        httpAsynTask.putParam("goods_id",goods_id);
        httpAsynTask.execute();
    }
}
