/*
 * Loads a page of the question list through one lazily created shared instance, with filters for
 * label, keywords and order, and decodes the reply into QuestionAnswerEntity for the caller's
 * RequestCall.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.QuestionAnswerEntity;

public class QuestionAnswerBiz {
    private static volatile QuestionAnswerBiz instance;

    private QuestionAnswerBiz() {
    }

    public static QuestionAnswerBiz getInstance() {
        if (instance == null)
            synchronized (QuestionAnswerBiz.class) {
                if (instance == null) {
                    instance = new QuestionAnswerBiz();
                }
            }
        return instance;
    }

    /**
     * All six values are put as parameters exactly as given; null or empty strings reach putParam
     * unchanged, with no defaults applied here.
     */
    public void getQaData(long pageCount, long page, long userId, String label, String keywords, String order, RequestCall requestCall) {
        String url = "http://news.example/qa/questionList.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(QuestionAnswerEntity.class));
            return dataResult;
        });
        // page_count and page use the same keys as the answer list in QuestionAndAnswerDetailBiz.
        httpAsynTask.putParam("page_count", pageCount);
        httpAsynTask.putParam("page", page);
        httpAsynTask.putParam("user_id", userId);
        httpAsynTask.putParam("label", label);
        httpAsynTask.putParam("keywords", keywords);
        httpAsynTask.putParam("order", order);
        httpAsynTask.execute();
    }
}
