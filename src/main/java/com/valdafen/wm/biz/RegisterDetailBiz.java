/*
 * Drives phone-number registration in two requests through one lazily created shared instance.
 * getCode asks for a verification code for a number, and submitRegister sends the number, the code
 * and the password twice. The code passed to submitRegister comes from the caller; nothing here
 * enforces or remembers that getCode ran first. The handlers are anonymous HandleResponse classes
 * rather than lambdas, but they do the same work: store the message and decode RegisterCode or
 * RegisterResult.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.HandleResponse;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.RegisterCode;
import com.valdafen.wm.entity.RegisterResult;

public class RegisterDetailBiz {
    /**
     * Volatile so the double-checked locking in getInstance publishes the instance to every thread
     * only after construction.
     */
    private static volatile RegisterDetailBiz instance;

    private RegisterDetailBiz() {
    }

    public static RegisterDetailBiz getInstance() {
        if (instance == null)
            synchronized (RegisterDetailBiz.class) {
                if (instance == null) {
                    instance = new RegisterDetailBiz();
                }
            }
        return instance;
    }

    public void getCode(String tel, String regType, RequestCall requestCall) {
        String url = "http://news.example/api/u/regVerifyCode.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        // putResponse fills dataResult and returns that same object, just as the lambda handlers
        // elsewhere do.
        httpAsynTask.setHandleResponse(new HandleResponse() {
            @Override
            public JRDataResult putResponse(JRDataResult dataResult, HttpUtils httpUtils) {
                dataResult.setResultMessage(httpUtils.getMessageString());
                dataResult.setResultObject(httpUtils.getGsonObject(RegisterCode.class));
                return dataResult;
            }
        });
        httpAsynTask.putParam("tel", tel);
        // regType is passed through as given; its value is not checked here.
        httpAsynTask.putParam("regType", regType);
        httpAsynTask.execute();
    }

    /**
     * Sends tel, code, pwd and pwd2 and decodes the reply as RegisterResult.
     */
    public void submitRegister(String tel, String code, String pwd, String pwd2, RequestCall requestCall) {
        String url = "http://news.example/api/u/reg.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse(new HandleResponse() {
            @Override
            public JRDataResult putResponse(JRDataResult dataResult, HttpUtils httpUtils) {
                dataResult.setResultMessage(httpUtils.getMessageString());
                dataResult.setResultObject(httpUtils.getGsonObject(RegisterResult.class));
                return dataResult;
            }
        });
        httpAsynTask.putParam("tel", tel);
        httpAsynTask.putParam("code", code);
        // pwd and pwd2 are both sent unchanged; the two are not compared on this side.
        httpAsynTask.putParam("pwd", pwd);
        httpAsynTask.putParam("pwd2", pwd2);
        httpAsynTask.execute();
    }
}
