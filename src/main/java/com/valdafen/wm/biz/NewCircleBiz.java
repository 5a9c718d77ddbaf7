/*
 * Wraps the circle endpoints: the followed-feed and newest-feed pages, liking and unliking a post,
 * and loading one post's detail. Every method builds a fresh HttpAsynTask, attaches the caller's
 * RequestCall and registers a handler. Unlike the other request helpers shown, each handler here
 * parses a wrapper entity and stores only its getData() result, so callers receive the inner data
 * object rather than the full response entity. Parameters are put before execute, and the lazily
 * created, double-checked singleton is the only shared state.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.CircleDetailEntity;
import com.valdafen.wm.entity.DataResult;
import com.valdafen.wm.entity.NewCircleEntity;

public class NewCircleBiz {

    private volatile static NewCircleBiz instance;

    private NewCircleBiz() {
    }

    public static NewCircleBiz getInstance() {
        if (instance == null) {
            synchronized (NewCircleBiz.class) {
                if (instance == null) {
                    instance = new NewCircleBiz();
                }
            }
        }

        return instance;
    }

    /**
     * Sends the same five keys as getMessageList and parses the same NewCircleEntity; only the
     * endpoint differs, so the two feeds share one result shape.
     */
    public void getFocusMessageList(long userId, int page, int pageCount, long groupId, long messageId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//qz/qzFocusList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            // getData() is called on the parsed NewCircleEntity, so the result object is its data
            // field, not the entity itself.
            response.setResultObject(httpUtils.getGsonObject(NewCircleEntity.class).getData());
            return response;
        });

        post.putParam("user_id", userId);
        post.putParam("page", page);
        post.putParam("page_count", pageCount);
        // group_id and message_id are sent exactly as given, 0 included; nothing here drops them
        // when a caller passes no real value.
        post.putParam("group_id", groupId);
        post.putParam("message_id", messageId);


        post.execute();

    }
    public void getMessageList(long userId, int page, int pageCount, long groupId, long messageId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//qz/qzNewList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(NewCircleEntity.class).getData());
            return response;
        });

        post.putParam("user_id", userId);
        post.putParam("page", page);
        post.putParam("page_count", pageCount);
        post.putParam("group_id", groupId);
        post.putParam("message_id", messageId);

        post.execute();
    }

    /**
     * 点赞
     * @param userId 用户ID
     * @param msgId 消息ID
     */
    public void setZan(long userId,long msgId,RequestCall requestCall){
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//qz/message/zanNew.do");
        post.setHttpRequestCall(requestCall);
        post.setHandleResponse((response,httpUtils)->{
            response.setResultMessage(httpUtils.getMessageString());
            // Both like and unlike unwrap DataResult with getData(), so the caller sees the same
            // result type for either.
            response.setResultObject(httpUtils.getGsonObject(DataResult.class).getData());
            return response;
        });
        post.putParam("user_id",userId);
        post.putParam("message_id",msgId);
        // Only the like request adds source=android; cancelZan sends just user_id and message_id.
        post.putParam("source", "android");
        post.execute();
    }
    /**
     * 取消赞
     * @param userId 用户ID
     * @param msgId 消息ID
     */
    public void cancelZan(long userId,long msgId,RequestCall requestCall){
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//qz/message/cancelZanNew.do");
        post.setHttpRequestCall(requestCall);
        post.setHandleResponse((response,httpUtils)->{
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(DataResult.class).getData());
            return response;
        });
        post.putParam("user_id",userId);
        post.putParam("message_id",msgId);
        post.execute();
    }

    public void getCircleDetail(long userId, long msgId, RequestCall requestCall){
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//qz/getQz.do");
        post.setHttpRequestCall(requestCall);
        post.setHandleResponse((response,httpUtils)->{
            response.setResultMessage(httpUtils.getMessageString());
            // As with the feeds, CircleDetailEntity is unwrapped and only its data reaches the
            // callback.
            response.setResultObject(httpUtils.getGsonObject(CircleDetailEntity.class).getData());
            return response;
        });
        post.putParam("user_id",userId);
        post.putParam("message_id",msgId);
        post.execute();
    }
}
