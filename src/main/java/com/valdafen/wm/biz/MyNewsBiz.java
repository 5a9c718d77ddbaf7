/*
 * Fetches a page of enquiry messages for a member, sending mbr_id, page and page_size and handing
 * the caller the message string and the body parsed as MyNewsEntity. Each call uses its own
 * HttpAsynTask, and the lazily created, double-checked singleton is the only state.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MyNewsEntity;

public class MyNewsBiz {

    private volatile static MyNewsBiz instance;

    private MyNewsBiz() {

    }

    public static MyNewsBiz getInstance() {
        if (instance == null) {
            synchronized (MyNewsBiz.class) {
                if (instance == null) {
                    instance = new MyNewsBiz();
                }
            }
        }

        return instance;
    }

    public void getMyNewsData(long mbrId, int pageSize, int page, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://mall.machinery.example/mall/enquiry/enquiryMessageList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(MyNewsEntity.class));
            return response;
        });



        post.putParam("mbr_id", mbrId);
        post.putParam("page", page);
        // The method takes pageSize before page, so callers must pass them in that order; both go
        // out unchanged.
        post.putParam("page_size", pageSize);

        post.execute();

    }


}
