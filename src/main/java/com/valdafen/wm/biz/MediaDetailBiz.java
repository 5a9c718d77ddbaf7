/*
 * Fetches one page of a media source's articles. The request carries the media id, a count, an
 * offset and a page number, and the handler hands the caller the message string plus the body
 * parsed as MediaDetail. The instance is a lazily created, double-checked singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.MediaDetail;

public class MediaDetailBiz {

    private volatile static MediaDetailBiz instance;

    private MediaDetailBiz() {
    }

    public static MediaDetailBiz getInstance() {
        if (instance == null) {
            synchronized (MediaDetailBiz.class) {
                if (instance == null) {
                    instance = new MediaDetailBiz();
                }
            }
        }

        return instance;
    }


    public void getMediaDetailData(long mediaId, int cnt, long offset, int page, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/m/mediaArticles.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(MediaDetail.class));
            return response;
        });

        post.putParam("mediaId", mediaId);
        post.putParam("cnt", cnt);
        // offset and page are both sent; neither is derived from the other here.
        post.putParam("offset", offset);
        post.putParam("page", page);

        post.execute();

    }
}
