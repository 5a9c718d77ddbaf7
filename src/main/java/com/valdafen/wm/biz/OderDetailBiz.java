/*
 * Lazily creates one shared OderDetailBiz and offers two order-detail fetches, one decoded as
 * OderInfo and one as WxOderInfo. Each fetch builds a new HttpAsynTask for a fixed address and
 * attaches the caller's RequestCall. It then installs a handler that copies the response message
 * and the decoded object into the result, and calls execute() last. No request parameters are
 * sent, and the calls share no state beyond the singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.OderInfo;
import com.valdafen.wm.entity.WxOderInfo;

public class OderDetailBiz {
    /**
     * Volatile so that a thread seeing it non-null also sees a fully constructed object, which the
     * double-checked locking in getInstance depends on.
     */
    private static volatile OderDetailBiz instance;

    private OderDetailBiz() {
    }

    public static OderDetailBiz getInstance() {
        if (instance == null)
            synchronized (OderDetailBiz.class) {
                // The second check inside the lock stops two threads that both passed the outer
                // check from each creating an instance.
                if (instance == null) {
                    instance = new OderDetailBiz();
                }
            }
        return instance;
    }

    public void getALiPayOderDetailData(RequestCall requestCall) {
        String url = "http://192.168.40.88:1100/doTestPay.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(OderInfo.class));
            return dataResult;
        });
        httpAsynTask.execute();
    }

    /**
     * Same sequence as getALiPayOderDetailData, but the reply is decoded as WxOderInfo instead of
     * OderInfo.
     */
    public void getWxPayOderDetailData(RequestCall requestCall) {
        String url = "http://192.168.40.88:1100/doTestWxPay.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(WxOderInfo.class));
            return dataResult;
        });
        httpAsynTask.execute();
    }
}
