/*
 * Fetches a product's comment list from the shop host one page at a time through a lazily created
 * shared instance.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MachinePraise;

/**
 * @Description: 产品评论Biz
 */
public class MachineDetailWordBiz {

    private static volatile MachineDetailWordBiz machineDetailWordBiz;

    private MachineDetailWordBiz(){}

    /**
     * Double-checked locking over a volatile field gives one shared instance.
     */
    public static MachineDetailWordBiz getInstance(){
        if(machineDetailWordBiz == null){
            synchronized (MachineDetailWordBiz.class){
                if(machineDetailWordBiz == null){
                    machineDetailWordBiz = new MachineDetailWordBiz();
                }
            }
        }
        return machineDetailWordBiz;
    }

    /**
     * Sends goods_id, page, page_size and type under those names, with type passed as text. The
     * reply is parsed into MachinePraise.
     */
    public void getWordMessage(long goods_id, int page, int page_size, String type, RequestCall requestCall){
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://shop.example/mall/comment/goodsCommentList.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(MachinePraise.class));
            return result;
        });
        httpAsynTask.putParam("goods_id",goods_id);
        httpAsynTask.putParam("page",page);
        httpAsynTask.putParam("page_size",page_size);
        httpAsynTask.putParam("type",type);
        httpAsynTask.execute();
    }
}
