/*
 * Loads a user's question-and-answer summary and a paged list of their questions or answers. Both
 * methods build a fresh HttpAsynTask and attach the caller's RequestCall. Each registers a handler
 * that stores the message string and a Gson-parsed entity (UserQaInfo or QuestionAnswerEntity),
 * then puts snake_case parameters and calls execute.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.QuestionAnswerEntity;
import com.valdafen.wm.entity.UserQaInfo;

public class MyAnswerBiz {
    private volatile static MyAnswerBiz instance;

    private MyAnswerBiz() {

    }

    public static MyAnswerBiz getInstance() {
        if (instance == null) {
            synchronized (MyAnswerBiz.class) {
                if (instance == null) {
                    instance = new MyAnswerBiz();
                }
            }
        }

        return instance;
    }

    public void getUserQaInfo(long user_id, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/qa/userQaInfo.do");

        post.setHttpRequestCall(requestCall);
        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(UserQaInfo.class));
            return response;
        });

        post.putParam("user_id", user_id);

        post.execute();
    }


    public void getUserQaQuestionList(long user_id, long page_count, long page, String type, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/qa/userQaQuestionList.do");

        post.setHttpRequestCall(requestCall);
        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(QuestionAnswerEntity.class));
            return response;
        });
        post.putParam("user_id", user_id);
        post.putParam("page_count", page_count);
        post.putParam("page", page);
        // type arrives as a String but is sent as a long flag. Long.parseLong throws
        // NumberFormatException for null, empty or non-numeric text, so such a call fails before
        // execute and no request goes out. Example: type "2" is sent as flag 2.
        post.putParam("flag", Long.parseLong(type));

        post.execute();
    }
}
