/*
 * Fetches one picture set through a lazily created shared instance, decoding the reply as Photos
 * and handing message and object to the caller's RequestCall.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Photos;

public class PhotosDetailBiz {
    private static volatile PhotosDetailBiz instance;

    private PhotosDetailBiz() {
    }

    public static PhotosDetailBiz getInstance() {
        if (instance == null)
            synchronized (PhotosDetailBiz.class) {
                if (instance == null) {
                    instance = new PhotosDetailBiz();
                }
            }
        return instance;
    }

    public void getPhotos(long userId,String picId, RequestCall requestCall) {
        // picId goes into the path through %s rather than being sent as a parameter, so picId "42"
        // gives a path ending in infoPic/42.do, and a null picId is formatted as the text null.
        String url=String.format("http://news.example/api/a/infoPic/%s.do",picId);
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(Photos.class));
            return dataResult;
        });
        // source is always android; userId is the only caller-supplied parameter.
        httpAsynTask.putParam("source","android");
        httpAsynTask.putParam("userId",userId);
        httpAsynTask.execute();
    }
}
