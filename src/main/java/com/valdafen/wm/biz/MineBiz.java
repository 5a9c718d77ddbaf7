/*
 * Fetches a user's score data, posting userId and isCert and handing back the message string with
 * the body parsed as CreditData. Each call builds a fresh HttpAsynTask, and the class keeps only a
 * lazily created, double-checked singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.CreditData;

public class MineBiz {

    private volatile static MineBiz instance;

    private MineBiz() {
    }

    public static MineBiz getInstance() {
        if (instance == null) {
            synchronized (MineBiz.class) {
                if (instance == null) {
                    instance = new MineBiz();
                }
            }
        }

        return instance;
    }

    public void getCreditData(long userId, int isCert, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/score/getUserScore.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(CreditData.class));
            return response;
        });

        post.putParam("userId", userId);
        // isCert is an int passed through unchanged; nothing here limits it to particular values.
        post.putParam("isCert", isCert);


        post.execute();
    }

}
