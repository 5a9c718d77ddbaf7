/*
 * Supports the used-machine publishing form: it loads the category-and-brand list as CBrand and
 * the area list as AreaSelect, then submits the filled form. Submission has two variants that send
 * the same fifteen fields to the same goods endpoint. One uses ordinary form parameters; the other
 * uses the three-argument constructor with multipart parts. Every method creates a new task,
 * attaches the caller's RequestCall and a handler that stores the message and parsed entity, then
 * calls execute(). The singleton is the only shared state.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.AreaSelect;
import com.valdafen.wm.entity.CBrand;
import com.valdafen.wm.entity.PublishResultEntity;

public class HandPublishAskClassBiz
{
    /**
     * volatile is needed for the double-checked locking in getInstance to publish a fully built
     * object.
     */
    private static volatile HandPublishAskClassBiz instance = null;

    private HandPublishAskClassBiz()
    {

    }

    public static HandPublishAskClassBiz getInstance()
    {
        // The outer check keeps later calls lock-free. The inner check ensures only one instance
        // is built.
        if (instance == null) {
            synchronized (HandPublishAskClassBiz.class) {
                if (instance == null) {
                    instance = new HandPublishAskClassBiz();
                }
            }
        }
        return instance;
    }

    public void getPublishAskClassData(RequestCall call)
    {
        // No parameters are sent; the whole category and brand list comes back in one reply.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/sys/catBrandList.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(CBrand.class));

            return dataResult;

        });
        httpAsynTask.execute();

    }

    public void getPublishAskAreaData(RequestCall call)
    {
        // Areas follow the same pattern and are read into AreaSelect.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/sys/areaSelect.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(AreaSelect.class));

            return dataResult;

        });

        httpAsynTask.execute();

    }

    public void postHandMachineAsk(long user_id, long cat_id, long brand_id, String goods_name, long price, long province_id,
                                   long city_id, long goods_type, String cat_type, long factory_year, long work_time,
                                   String detail, String user_name, String phone, String pic_lists, RequestCall call)
    {
        // Every field is sent with putParam and no files are uploaded. pic_lists is passed as a
        // single string.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/goods/doPcPubGoods.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(PublishResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("user_id", user_id);
        httpAsynTask.putParam("cat_id", cat_id);
        httpAsynTask.putParam("brand_id", brand_id);
        httpAsynTask.putParam("goods_name", goods_name);
        // price is a long, so a value such as 12.5 has to be converted to a whole number before
        // the call.
        httpAsynTask.putParam("price", price);
        httpAsynTask.putParam("province_id", province_id);
        httpAsynTask.putParam("city_id", city_id);
        httpAsynTask.putParam("goods_type", goods_type);
        // cat_type is passed as a String, while goods_type, the other type field, is a long.
        httpAsynTask.putParam("cat_type", cat_type);
        httpAsynTask.putParam("factory_year", factory_year);
        httpAsynTask.putParam("work_time", work_time);
        httpAsynTask.putParam("detail", detail);
        httpAsynTask.putParam("user_name", user_name);
        httpAsynTask.putParam("phone", phone);
        httpAsynTask.putParam("pic_lists", pic_lists);
        httpAsynTask.execute();
    }


    public void postMultipart(long user_id, long cat_id, long brand_id, String goods_name, long price, long province_id, long city_id,
                              long goods_type, String cat_type, long factory_year, long work_time, String detail, String user_name,
                              String phone, String pic_lists, RequestCall call)
    {
        // Uses the same endpoint and result type as postHandMachineAsk, but is built with the
        // three-argument constructor used by the multipart uploads in CirclePublishBiz.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://store.example/mall/goods/doPcPubGoods.do", false, true);

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(PublishResultEntity.class));

            return dataResult;

        });

        // The field names and their order match postHandMachineAsk one for one. A change to one
        // list should be mirrored in the other, or the two variants will send different forms.
        httpAsynTask.putMultipartParam("user_id", user_id);
        httpAsynTask.putMultipartParam("cat_id", cat_id);
        httpAsynTask.putMultipartParam("brand_id", brand_id);
        httpAsynTask.putMultipartParam("goods_name", goods_name);
        httpAsynTask.putMultipartParam("price", price);
        httpAsynTask.putMultipartParam("province_id", province_id);
        httpAsynTask.putMultipartParam("city_id", city_id);
        httpAsynTask.putMultipartParam("goods_type", goods_type);
        httpAsynTask.putMultipartParam("cat_type", cat_type);
        httpAsynTask.putMultipartParam("factory_year", factory_year);
        httpAsynTask.putMultipartParam("work_time", work_time);
        httpAsynTask.putMultipartParam("detail", detail);
        httpAsynTask.putMultipartParam("user_name", user_name);
        httpAsynTask.putMultipartParam("phone", phone);
        // pic_lists is still a text part, not a file; this method attaches no files.
        httpAsynTask.putMultipartParam("pic_lists", pic_lists);
        httpAsynTask.execute();

    }
}
