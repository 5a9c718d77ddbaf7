/*
 * Fetches a page of recommended articles for a user, sending userId, cnt, page and a fixed source
 * value. It hands the caller the message string and the body parsed as ArticlePage. Each call uses
 * its own HttpAsynTask on a lazily created, double-checked singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ArticlePage;

public class NewRecommendBiz {

    private volatile static NewRecommendBiz instance;

    private NewRecommendBiz() {
    }

    public static NewRecommendBiz getInstance() {
        if (instance == null) {
            synchronized (NewRecommendBiz.class) {
                if (instance == null) {
                    instance = new NewRecommendBiz();
                }
            }
        }

        return instance;
    }

    public void getRecommendNews(long userId, int cnt, int page, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//api/a/appIndex.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(ArticlePage.class));
            return response;
        });


        post.putParam("userId", userId);
        post.putParam("cnt", cnt);
        post.putParam("page", page);
        // source is always the literal app here, while the circle like request sends android.
        post.putParam("source", "app");

        post.execute();

    }
}
