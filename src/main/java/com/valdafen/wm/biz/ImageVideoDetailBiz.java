/*
 * Fetches an article's detail through a lazily created shared instance and parses the reply into
 * ImageTextDetail.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ImageTextDetail;

public class ImageVideoDetailBiz {

    private static volatile ImageVideoDetailBiz imageVideoDetailBiz;

    private ImageVideoDetailBiz() {
    }

    /**
     * Double-checked locking, so only one instance is created, on the first call.
     */
    public static ImageVideoDetailBiz getInstance() {
        if (imageVideoDetailBiz == null) {
            synchronized (ImageVideoDetailBiz.class) {
                if (imageVideoDetailBiz == null) {
                    imageVideoDetailBiz = new ImageVideoDetailBiz();
                }
            }
        }
        return imageVideoDetailBiz;
    }

    /**
     * Uses the same info endpoint as ImageTextDetailBiz.getDetailData but sends only
     * source=android and no userId. article_id "9" targets .../a/info/9.do.
     */
    public void getDetailData(String article_id, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/a/info/%s.do", article_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ImageTextDetail.class));
            return result;
        });
        httpAsynTask.putParam("source", "android");
        httpAsynTask.execute();
    }

}
