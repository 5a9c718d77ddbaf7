/*
 * Loads a page of a circle message's comments, read as NewCommentResponse, and posts new comments
 * or replies. Each call builds its own task, attaches the caller's RequestCall and a response
 * handler, adds form fields, and runs execute(). Nothing but the singleton is shared between
 * calls.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.NewCommentResponse;
import com.valdafen.wm.entity.ResultEntity;

/**
 * 自定义评论
 */

public class CustomCommentBiz
{

    /**
     * volatile keeps the double-checked locking below correct across threads.
     */
    private static volatile CustomCommentBiz instance = null;

    private CustomCommentBiz()
    {

    }

    public static CustomCommentBiz getInstance()
    {

        // Checking null again inside the lock prevents a second instance when two threads pass the
        // first check together.
        if (instance == null) {
            synchronized (CustomCommentBiz.class) {

                if (instance == null) {
                    instance = new CustomCommentBiz();
                }

            }
        }

        return instance;

    }



    /**
     * 获取评论列表
     */
    public void getCommentList(long message_id, int page, int page_count, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/commentQzList.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(NewCommentResponse.class));

            return dataResult;

        });

        // Here page comes before page_count in the signature, the reverse of
        // CircleCommentBiz.getCommentList. The values are sent under the same keys either way.
        httpAsynTask.putParam("message_id", message_id);
        httpAsynTask.putParam("page", page);
        httpAsynTask.putParam("page_count", page_count);

        httpAsynTask.execute();

    }





    /**
     * 发布评论
     */
    public void sendComment(long user_id, long replyto, String replyContent, long message_id, String content, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/doComment.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("user_id", user_id);
        httpAsynTask.putParam("replyto", replyto);
        httpAsynTask.putParam("replyContent", replyContent);
        httpAsynTask.putParam("message_id", message_id);
        httpAsynTask.putParam("content", content);
        // The constant value "android" is sent on every call. It is the one field this request
        // adds compared with CircleCommentBiz.sendComment.
        httpAsynTask.putParam("source", "android");

        httpAsynTask.execute();

    }







}
