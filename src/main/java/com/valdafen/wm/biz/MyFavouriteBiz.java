/*
 * Loads two paged article lists for a user, the favourites and the reading history. Both are
 * parsed into NewsEntity, so callers receive the same entity type from either. Each call builds a
 * fresh HttpAsynTask, sends userId and cnt plus a page key, and calls execute. The only shared
 * state is the lazily created singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.NewsEntity;

public class MyFavouriteBiz {

    private volatile static MyFavouriteBiz instance;

    private MyFavouriteBiz() {
    }

    public static MyFavouriteBiz getInstance() {
        if (instance == null) {
            synchronized (MyFavouriteBiz.class) {
                if (instance == null) {
                    instance = new MyFavouriteBiz();
                }
            }
        }

        return instance;
    }


    public void getFavouriteData(long userId, int cnt, int page, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/u/a/faved.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(NewsEntity.class));
            return response;
        });

        post.putParam("userId", userId);
        post.putParam("cnt", cnt);
        post.putParam("page", page);

        post.execute();

    }

    public void getHistoryData(long userId, int cnt, int pageId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/a/articleHistory.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(NewsEntity.class));
            return response;
        });

        post.putParam("userId", userId);
        post.putParam("cnt", cnt);
        // The history request names its page parameter pageId, while getFavouriteData sends page;
        // the value is passed unchanged in both.
        post.putParam("pageId", pageId);

        post.execute();

    }
}
