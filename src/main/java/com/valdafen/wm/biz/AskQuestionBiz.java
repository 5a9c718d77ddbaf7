/*
 * Singleton that publishes a question as a multipart upload, sending user id, title, label and
 * info as fields plus the image files. The reply is parsed into PublishEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.PublishEntity;

import java.io.File;
import java.util.List;

public class AskQuestionBiz {
    public static final String pic_key = "upload";
    private static volatile AskQuestionBiz instance;

    private AskQuestionBiz() {
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created.
     */
    public static AskQuestionBiz getInstance() {
        if (instance == null) {
            synchronized (AskQuestionBiz.class) {
                if (instance == null) instance = new AskQuestionBiz();
            }
        }
        return instance;
    }

    /**
     * label is added before info, the reverse of the signature order. Field names match the Java
     * parameters, and the files follow the text fields.
     */
    public void doPublishInfo(long user_id, String title, String info, String label, List<File> imgFiles, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.machinery.example//qa/doPubQuestion.do", false, true);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(PublishEntity.class));
            return result;
        });
        httpAsynTask.putMultipartParam("user_id", user_id);
        httpAsynTask.putMultipartParam("title", title);
        httpAsynTask.putMultipartParam("label", label);
        httpAsynTask.putMultipartParam("info", info);
        httpAsynTask.putMultipartFiles(imgFiles);
        httpAsynTask.execute();
    }
}
