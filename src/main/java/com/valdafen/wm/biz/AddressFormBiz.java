/*
 * Singleton that sends two address-related requests through HttpAsynTask: one loads area data and
 * one submits an order form. Each request attaches the caller's RequestCall and installs a handler
 * that copies the response message and parses the body with Gson into the entity class. It then
 * adds any parameters and executes.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.AreaSelect;

public class AddressFormBiz {
    public static volatile AddressFormBiz instance;

    private AddressFormBiz() {
    }

    /**
     * Double-checked locking: the volatile field and the second null test inside the lock keep two
     * threads from creating separate instances.
     */
    public static AddressFormBiz getInstance() {
        if (instance == null) {
            synchronized (AddressFormBiz.class) {
                if (instance == null)
                    instance = new AddressFormBiz();
            }
        }
        return instance;
    }

    /**
     * Sends no parameters; the callback receives an AreaSelect.
     */
    public void getAreaData(RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://mall.machinery.example/mall/sys/areaSelect.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(AreaSelect.class));
            return result;
        });
        httpAsynTask.execute();
    }

    /**
     * Some wire names differ from the Java ones: postId is sent as giftId and type as giftName,
     * while the rest keep their names. Every parameter is added before execute starts the request.
     */
    public void submitData(long userId, long postId, String type, String province, String address, String name, String tel, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.machinery.example//gift/doOrder.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(AddressResponseEntity.class));
            return result;
        });
        httpAsynTask.putParam("userId", userId);
        httpAsynTask.putParam("giftId", postId);
        httpAsynTask.putParam("giftName", type);
        httpAsynTask.putParam("province", province);
        httpAsynTask.putParam("address", address);
        httpAsynTask.putParam("name", name);
        httpAsynTask.putParam("tel", tel);
        httpAsynTask.execute();
    }
}
