/*
 * Logs in by phone number and password through a lazily created shared instance and parses the
 * reply into LoginResult.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.LoginResult;

public class LoginDetailBiz {

    private static volatile LoginDetailBiz loginDetailBiz;

    private LoginDetailBiz() {
    }

    /**
     * Creates the instance once under the class lock. Later calls return it without locking.
     */
    public static LoginDetailBiz getInstance() {
        if (loginDetailBiz == null) {
            synchronized (LoginDetailBiz.class) {
                if (loginDetailBiz == null) {
                    loginDetailBiz = new LoginDetailBiz();
                }
            }
        }
        return loginDetailBiz;
    }

    /**
     * This method sends tel and pwd as given, plus source=android. The parsed LoginResult is
     * stored on the result object.
     */
    public void login(String tel, String pwd, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example/api/u/loginAn.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(LoginResult.class));
            return result;
        });
        httpAsynTask.putParam("tel", tel);
        httpAsynTask.putParam("pwd", pwd);
        httpAsynTask.putParam("source","android");
        httpAsynTask.execute();
    }
}
