/*
 * Singleton that posts an answer as a multipart upload, sending the user id, question id and text
 * as multipart fields followed by the image files. The reply is parsed into PublishEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.PublishEntity;

import java.io.File;
import java.util.List;

public class AnswerQuestionBiz {
    public static final String pic_key = "upload";
    private static volatile AnswerQuestionBiz instance;

    private AnswerQuestionBiz() {
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created.
     */
    public static AnswerQuestionBiz getInstance() {
        if (instance == null) {
            synchronized (AnswerQuestionBiz.class) {
                if (instance == null)
                    instance = new AnswerQuestionBiz();
            }
        }
        return instance;
    }

    /**
     * quest_id ties the answer to its question. imgFiles are attached after the text fields, and
     * execute comes last.
     */
    public void doPublishInfo(long user_id, long quest_id, String content, List<File> imgFiles, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.machinery.example//qa/doPubAnswer.do", false, true);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(PublishEntity.class));
            return result;
        });
        httpAsynTask.putMultipartParam("user_id", user_id);
        httpAsynTask.putMultipartParam("quest_id", quest_id);
        httpAsynTask.putMultipartParam("content", content);
        httpAsynTask.putMultipartFiles(imgFiles);
        httpAsynTask.execute();
    }
}
