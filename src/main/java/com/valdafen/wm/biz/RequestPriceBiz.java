/*
 * Submits a price enquiry for a goods item through one lazily created shared instance, decoding
 * the reply as RequestMessage for the caller's RequestCall.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.RequestMessage;

public class RequestPriceBiz {
    private static volatile RequestPriceBiz instance;

    private RequestPriceBiz() {
    }

    public static RequestPriceBiz getInstance() {
        if (instance == null)
            synchronized (RequestPriceBiz.class) {
                if (instance == null) {
                    instance = new RequestPriceBiz();
                }
            }
        return instance;
    }

    /**
     * Eight values are sent under one key each, and the Java names differ from the keys: mobile
     * goes out as contact, remake as remark, menberId as mbr_id and getGoodsId as goods_mbr_id.
     */
    public void requestPrice(long goodsId, long getGoodsId, long menberId, String contactName, String mobile,
                             String remake, long provinceId, long cityId, RequestCall requestCall) {
        String url = "http://shop.example/mall/enquiry/pubEnquiryMessage.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(RequestMessage.class));
            return dataResult;
        });
        httpAsynTask.putParam("goods_id", goodsId);
        httpAsynTask.putParam("goods_mbr_id", getGoodsId);
        httpAsynTask.putParam("mbr_id", menberId);
        httpAsynTask.putParam("contact_name", contactName);
        httpAsynTask.putParam("contact", mobile);
        httpAsynTask.putParam("remark", remake);
        // provinceId and cityId are sent as separate numbers; nothing here checks that the city
        // lies in the province.
        httpAsynTask.putParam("province_id", provinceId);
        httpAsynTask.putParam("city_id", cityId);
        httpAsynTask.execute();
    }
}
