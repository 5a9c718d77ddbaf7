/*
 * Wraps two topic requests behind a lazily created singleton. Callers get the instance from
 * getInstance, then call a method that builds one asynchronous HTTP task. The method registers the
 * caller's callback and installs a handler that copies the response message and parses the body
 * into the expected entity. It then adds the form parameters and starts the task. The two methods
 * share no state beyond the instance, so they can be called in any order.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.NewCircleEntity;
import com.valdafen.wm.entity.TopicDetailEntity;

/**
 * 话题详情
 */

public class TopicDetailBiz {


    /**
     * Volatile so that the double-checked lazy creation below publishes a fully built instance to
     * other threads.
     */
    private static volatile TopicDetailBiz instance = null;

    private TopicDetailBiz() {
    }

    public static TopicDetailBiz getInstance() {
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (AnimBiz.class) {
                if (instance == null) {
                    instance = new TopicDetailBiz();
                }
            }
        }
        return instance;
    }



    /**
     * @param userId
     * @param topicId 话题Id
     * @param page
     * @param pageCount
     * @param requestCall
     */
    public void getTopicDetail(long userId, long topicId, int page, int pageCount, final RequestCall<NewCircleEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//qz/topicMsgList.do");
        task.setHttpRequestCall(requestCall);
        // The handler stores the server's message text and the body parsed as a NewCircleEntity on
        // the same result object and returns it.
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((NewCircleEntity) httpUtils.getGsonObject(NewCircleEntity.class));
            return result;
        });

        task.putParam("user_id", userId);
        task.putParam("topic_id", topicId);
        // Page values are sent as given, with no range check here.
        task.putParam("page", page);
        task.putParam("page_count", pageCount);
        task.execute();
    }

    /**
     * @param topicId 话题Id
     * @param requestCall
     */
    public void getTopicHead(long topicId, final RequestCall<TopicDetailEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//qz/getTopic.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((TopicDetailEntity) httpUtils.getGsonObject(TopicDetailEntity.class));
            return result;
        });

        // Only the topic id is sent; unlike the list call, no user id or paging is involved.
        task.putParam("topic_id", topicId);
        task.execute();
    }


}
