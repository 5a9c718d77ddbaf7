/*
 * Fetches the user's invitation code and submits a code that was entered, each with one request on
 * the shared instance. Both requests send userId and put the message and a Gson-parsed entity on
 * the result.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.AddressResponseEntity;
import com.valdafen.wm.entity.InviteCodeEntity;

public class InviteCodeBiz {

    private static volatile InviteCodeBiz inviteCodeBiz;

    private InviteCodeBiz() {
    }

    /**
     * Double-checked locking yields one instance. The volatile field keeps an unlocked reader from
     * seeing it half built.
     */
    public static InviteCodeBiz getInstance() {
        if (inviteCodeBiz == null) {
            synchronized (InviteCodeBiz.class) {
                if (inviteCodeBiz == null) {
                    inviteCodeBiz = new InviteCodeBiz();
                }
            }
        }
        return inviteCodeBiz;
    }

    /**
     * Asks for user_id's invitation code. The reply is parsed as InviteCodeEntity before it is
     * placed on the result.
     */
    public void getInviteCode(long user_id,RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example//api/u/getInvitationCode.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            InviteCodeEntity timerEntity = httpUtils.getGsonObject(InviteCodeEntity.class);
            result.setResultObject(timerEntity);
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.execute();
    }


    /**
     * Sends code together with user_id. The reply is parsed as AddressResponseEntity and stored on
     * the result.
     */
    public void submitInviteCode(long user_id,String code,RequestCall requestCall){
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example//api/u/subInvitationCode.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            AddressResponseEntity addressResponseEntity = httpUtils.getGsonObject(AddressResponseEntity.class);
            result.setResultObject(addressResponseEntity);
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.putParam("code", code);
        httpAsynTask.execute();
    }
}
