/*
 * Fetches one page of circle video messages through a lazily created singleton. Unlike most
 * handlers in this package, it parses the body into NewCircleEntity and then passes on only that
 * entity's data part. That is why the callback is raw-typed: it receives whatever getData returns.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.NewCircleEntity;

/**
 * 圈子接口
 */
public class VideoListBiz {

    private static volatile VideoListBiz instance = null;


    private VideoListBiz() {
    }

    public static VideoListBiz getInstance() {
        if (instance == null) {
            synchronized (VideoListBiz.class) {
                if (instance == null) {
                    instance = new VideoListBiz();
                }
            }
        }
        return instance;
    }


    public void getVideoMessageList(long userId, int page, int pageCount, long messageId, final RequestCall requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//qz/qzVideoList.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            // The wrapper entity is dropped once its data is extracted. The response message is
            // still stored separately on the result.
            NewCircleEntity newCircleEntity = httpUtils.getGsonObject(NewCircleEntity.class);
            result.setResultObject(newCircleEntity.getData());
            return result;
        });
        task.putParam("user_id", userId);
        task.putParam("page", page);
        task.putParam("page_count", pageCount);
        // message_id is sent together with the user id and paging values.
        task.putParam("message_id", messageId);
        task.execute();
    }


}
