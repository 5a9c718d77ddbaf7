/*
 * Talks to the user message endpoints: one call fetches a page of a user's messages as
 * MessagePage, and the other deletes a single message and returns the body parsed as
 * DeleteResponse. Each call builds its own HttpAsynTask and attaches the caller's RequestCall. It
 * registers a handler that copies the message string and the parsed entity into the response, then
 * calls execute. Only the singleton is shared.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.DeleteResponse;
import com.valdafen.wm.entity.MessagePage;

public class MessageCenterBiz {

    private volatile static MessageCenterBiz instance;

    private MessageCenterBiz() {
    }

    public static MessageCenterBiz getInstance() {
        if (instance == null) {
            synchronized (MessageCenterBiz.class) {
                if (instance == null) {
                    instance = new MessageCenterBiz();
                }
            }
        }

        return instance;
    }


    /**
     * @param userId    用户ID
     * @param page      页码
     * @param pageCount 每页数量
     */
    public void getMessageList(long userId, int page, int pageCount, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//u/messageList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(MessagePage.class));
            return response;
        });

        // Keys use snake_case; page_count carries the per-page count and page the page number.
        // Both are sent without checks, so 0 or negative values go out unchanged.
        post.putParam("user_id", userId);
        post.putParam("page_count", pageCount);
        post.putParam("page", page);


        post.execute();
    }

    /**
     * @param userId 用户ID
     * @param msgId  消息ID
     */
    public void deleteMessage(long userId, long msgId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//u/deleteMsg.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(DeleteResponse.class));
            return response;
        });

        // Both ids are sent as given with snake_case keys, matching the list request above.
        post.putParam("user_id", userId);
        post.putParam("msg_id", msgId);


        post.execute();
    }
}
