/*
 * Fetches a page of goods a given user has published, filtered by goods_type and cat_type, and
 * hands back the body parsed as MyPublish. It builds one HttpAsynTask per call on a lazily
 * created, double-checked singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MyPublish;

public class MyPublishBiz {

    private volatile static MyPublishBiz instance;

    private MyPublishBiz() {

    }

    public static MyPublishBiz getInstance() {
        if (instance == null) {
            synchronized (MyPublishBiz.class) {
                if (instance == null) {
                    instance = new MyPublishBiz();
                }
            }
        }

        return instance;
    }

    public void getMyPublishData(long userId, long goods_type, String catType, int page, int page_size, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://mall.machinery.example/mall/goods/personGoodsList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(MyPublish.class));
            return response;
        });


        // Unlike the machine list query, no defaults are applied here: an empty catType or a zero
        // goods_type is sent as given.
        post.putParam("user_id", userId);
        post.putParam("goods_type", goods_type);
        post.putParam("cat_type", catType);
        post.putParam("page", page);
        post.putParam("page_size", page_size);

        post.execute();

    }

}
