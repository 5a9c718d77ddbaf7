/*
 * Sends user-profile requests through one lazily created shared instance: checking a user name,
 * updating profile fields and fetching certification info. Each method builds a new HttpAsynTask,
 * sets the caller's RequestCall and a response handler, adds its parameters, then calls execute()
 * last. The handler stores the response message and decodes the body into PublishEntity,
 * ResultEntity or AuthenticateCodeEntity. Parameter keys are spelled per method: user_id in
 * checkUserName and getAuthenticateCode, but userId in updateUser.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.AuthenticateCodeEntity;
import com.valdafen.wm.entity.PublishEntity;
import com.valdafen.wm.entity.ResultEntity;

public class PersonalInfoEditBiz {
    /**
     * Volatile backing field for double-checked locking: the unsynchronized outer check in
     * getInstance is only sound because writes to it are visible to all threads.
     */
    private static volatile PersonalInfoEditBiz instance;

    private PersonalInfoEditBiz() {
    }

    public static final PersonalInfoEditBiz getInstance() {
        if (instance == null)
            synchronized (PersonalInfoEditBiz.class) {
                if (instance == null) {
                    instance = new PersonalInfoEditBiz();
                }
            }
        return instance;
    }

    /**
     * Sends userId under user_id and the name under uname, and decodes the reply as PublishEntity;
     * the outcome of the check reaches the caller only through requestCall.
     */
    public void checkUserName(long userId, String userName, RequestCall requestCall) {
        String url = "http://news.example//u/checkUserName.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(PublishEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.putParam("uname", userName);
        httpAsynTask.execute();
    }

    public void updateUser(long userId, String userName, String userSign, String userEmail, String userAvatar, RequestCall requestCall) {
        String url = "http://news.example//api/u/updateUser.do";
        // Uses the three-argument constructor with both flags false, as getAuthenticateCode does,
        // unlike the one-argument form in checkUserName.
        HttpAsynTask httpAsynTask = new HttpAsynTask(url, false, false);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return dataResult;
        });
        // All five fields are put on every call; nothing here skips a field that is null or empty.
        httpAsynTask.putParam("userId", userId);
        httpAsynTask.putParam("userName", userName);
        httpAsynTask.putParam("userSign", userSign);
        httpAsynTask.putParam("userEmail", userEmail);
        httpAsynTask.putParam("userAvatar", userAvatar);
        httpAsynTask.execute();
    }

    /**
     * Sends only user_id and decodes the certification reply into AuthenticateCodeEntity.
     */
    public void getAuthenticateCode(long userId, RequestCall requestCall) {
        String url = "http://news.example//u/userCertInfo.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url, false, false);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(AuthenticateCodeEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.execute();
    }


}
