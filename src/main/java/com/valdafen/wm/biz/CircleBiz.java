/*
 * Issues the circle feed requests: it fetches a page of messages, follows or unfollows a user, and
 * likes a message. Each method builds a new HttpAsynTask, attaches the caller's RequestCall, and
 * installs a handler that copies the response message and a parsed entity into the result. It then
 * adds its form parameters and calls execute() last. The only shared state is the lazily created
 * singleton, and the methods return nothing, so results reach the caller only through its
 * RequestCall.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.CircleEntity;
import com.valdafen.wm.entity.ResultEntity;

/**
 * 圈子
 */

public class CircleBiz
{


    /**
     * volatile makes any thread that reads a non-null value see a fully built object under the
     * double-checked locking below.
     */
    private static volatile CircleBiz instance = null;

    private CircleBiz()
    {

    }

    public static CircleBiz getInstance()
    {

        // The outer check skips locking once the instance exists. The inner check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (CircleBiz.class) {

                if (instance == null) {
                    instance = new CircleBiz();
                }

            }
        }

        return instance;

    }

    /**
     * 根据条件获取信息
     */
    public void getCircleMessageList( long login_user_id, long user_id, String order, long page, long page_count,  RequestCall call){

        // Paging and ordering values are passed through unchecked, so a page or page_count of zero
        // is sent as it is.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example/qz/qzMessageList.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            // The list response is read into CircleEntity. The three action methods below all read
            // a ResultEntity instead.
            dataResult.setResultObject(httpUtils.getGsonObject(CircleEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("login_user_id", login_user_id);
        httpAsynTask.putParam("user_id", user_id);
        httpAsynTask.putParam("page", page);
        httpAsynTask.putParam("page_count", page_count);
        httpAsynTask.putParam("order", order);

        httpAsynTask.execute();

    }






    /**
     * Follow and unfollow send the same two fields, user_id and follow_user_id, and differ only in
     * endpoint, so the caller chooses the direction by choosing the method.
     */
    public void focusOn(long user_id, long follow_user_id, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//u/followUser.do ");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("user_id", user_id);
        httpAsynTask.putParam("follow_user_id", follow_user_id);

        httpAsynTask.execute();

    }





    public void focusOff(long user_id, long follow_user_id, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//u/unFollowUser.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("user_id", user_id);
        httpAsynTask.putParam("follow_user_id", follow_user_id);

        httpAsynTask.execute();

    }





    public void answerZan(long message_id, RequestCall call){

        // Only message_id is sent with the like; no user id goes with it.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/message/zan.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("message_id", message_id);

        httpAsynTask.execute();

    }





}
