/*
 * Singleton that sends a certification application as a multipart upload. It carries the user id,
 * an int flag, the ucode, uname and unickname fields and the image files, and the reply is parsed
 * into PublishEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.PublishEntity;

import java.io.File;
import java.util.List;

public class AuthenticateBiz {

    private static volatile AuthenticateBiz instance;

    private AuthenticateBiz() {
    }

    /**
     * Double-checked locking on the volatile field, so only one instance is created.
     */
    public static AuthenticateBiz getInstance() {
        if (instance == null) {
            synchronized (AuthenticateBiz.class) {
                if (instance == null)
                    instance = new AuthenticateBiz();
            }
        }
        return instance;
    }

    /**
     * flag is passed through unchanged as an int. uname is added before ucode, the reverse of the
     * signature order, and the files go after all text fields.
     */
    public void applyCert(long user_id, int flag, String ucode, String uname, String unickname, List<File> imgFiles, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.machinery.example//u/applyCert.do", false, true);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(PublishEntity.class));
            return result;
        });
        httpAsynTask.putMultipartParam("user_id", user_id);
        httpAsynTask.putMultipartParam("flag", flag);
        httpAsynTask.putMultipartParam("uname", uname);
        httpAsynTask.putMultipartParam("ucode", ucode);
        httpAsynTask.putMultipartParam("unickname", unickname);
        httpAsynTask.putMultipartFiles(imgFiles);
        httpAsynTask.execute();
    }
}
