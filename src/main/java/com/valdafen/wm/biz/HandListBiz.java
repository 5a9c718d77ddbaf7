/*
 * Loads two selector lists for the used-machine screens from the store host: provinces, read into
 * CityEntity, and brands, read into Brand. Neither request takes parameters. Each builds a task,
 * attaches the RequestCall and a handler, and calls execute() at once.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Brand;
import com.valdafen.wm.entity.CityEntity;

public class HandListBiz
{
    private static volatile HandListBiz instance = null;

    private HandListBiz()
    {

    }

    public static HandListBiz getInstance()
    {
        // The second null check inside the lock stops racing threads from creating two instances.
        // volatile makes the result visible to all threads.
        if (instance == null) {
            synchronized (HandListBiz.class) {
                if (instance == null) {
                    instance = new HandListBiz();
                }
            }
        }
        return instance;
    }

    public void getMachineAreaData(RequestCall call)
    {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/sys/provinceSelect.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            // The province list is read into CityEntity, not a province-specific type.
            dataResult.setResultObject(httpUtils.getGsonObject(CityEntity.class));
            return dataResult;
        });

        httpAsynTask.execute();
    }

    public void getMachineBrandData(RequestCall call)
    {
        // This follows the same flow as the province request; only the endpoint and the target
        // type, Brand, differ.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/sys/brandSelect.do");
        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(Brand.class));

            return dataResult;

        });
        httpAsynTask.execute();

    }

}
