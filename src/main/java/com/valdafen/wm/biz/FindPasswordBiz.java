/*
 * Resets a forgotten password in two requests. getFindCode asks for a verification code for a
 * phone number, and commit sends the phone number, the code and the new password. Both requests go
 * over HTTPS and hand the parsed FindPassword or PasswordChange result to the caller's
 * RequestCall. The class keeps no state between the two calls, so the caller passes tel again to
 * commit.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.FindPassword;
import com.valdafen.wm.entity.PasswordChange;

public class FindPasswordBiz
{

    private static volatile FindPasswordBiz instance = null;

    private FindPasswordBiz()
    {

    }

    public static FindPasswordBiz getInstance()
    {
        // Double-checked locking on a volatile field: the lock is taken only while the instance is
        // still null.
        if (instance == null) {
            synchronized (FindPasswordBiz.class) {
                if (instance == null) {
                    instance = new FindPasswordBiz();
                }
            }
        }
        return instance;
    }



    /**
     * 获取验证码
     */
    public void getFindCode(String tel, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("https://info.example/api/u/resetPwdVerifyCode.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(FindPassword.class));

            return dataResult;

        });

        // Only the phone number is sent; the reply is parsed as FindPassword.
        httpAsynTask.putParam("tel", tel);

        httpAsynTask.execute();

    }




    /**
     * 提交
     */

    public void commit(String tel,String code,String pwd,RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("https://info.example/api/u/resetPwd.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(PasswordChange.class));

            return dataResult;

        });

        // The three fields go as plain form parameters with no local checks, so an empty code or
        // pwd is still sent.
        httpAsynTask.putParam("tel", tel);
        httpAsynTask.putParam("code", code);
        httpAsynTask.putParam("pwd", pwd);

        httpAsynTask.execute();

    }


}
