/*
 * Requests the media category listing for a user, sending userId and handing the caller the
 * message string and the body parsed as MediasData. The class holds no state besides its lazily
 * created, double-checked singleton, and each call builds its own HttpAsynTask.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MediasData;

public class MediaListPageBiz {

    private volatile static MediaListPageBiz instance;

    private MediaListPageBiz() {
    }

    public static MediaListPageBiz getInstance() {
        if (instance == null) {
            synchronized (MediaListPageBiz.class) {
                if (instance == null) {
                    instance = new MediaListPageBiz();
                }
            }
        }

        return instance;
    }


    public void getMediaListData(long userId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/m/catsList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            // The whole body is parsed into MediasData; no path within it is selected.
            response.setResultObject(httpUtils.getGsonObject(MediasData.class));
            return response;
        });

        post.putParam("userId", userId);


        post.execute();

    }
}
