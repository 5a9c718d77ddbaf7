/*
 * Fetches the detail of one points-mall gift for a given user and hands the parsed
 * CreditGoodsDetail to the caller's RequestCall. It uses the same singleton-and-task pattern as
 * the other helpers.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.CreditGoodsDetail;

/**
 * 积分商品详情
 */

public class CreditGoodsDetailBiz
{


    /**
     * volatile backs the double-checked locking in getInstance.
     */
    private static volatile CreditGoodsDetailBiz instance = null;

    private CreditGoodsDetailBiz()
    {

    }

    public static CreditGoodsDetailBiz getInstance()
    {

        if (instance == null) {
            synchronized (CreditGoodsDetailBiz.class) {

                if (instance == null) {
                    instance = new CreditGoodsDetailBiz();
                }

            }
        }

        return instance;

    }

    public void doGetGoodsDetail(int gift_id, long user_id, RequestCall call){

        // The gift id goes into the path, not the form. For example, gift_id 12 gives a URL ending
        // in gift/info/12.do.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://info.example//gift/info/%s.do", gift_id));

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(CreditGoodsDetail.class));

            return dataResult;

        });

        // The user id is sent under the camel-case key userId, unlike the user_id key used by the
        // other requests.
        httpAsynTask.putParam("userId", user_id);

        httpAsynTask.execute();

    }





}
