/*
 * Logs in with a third-party account profile through the shared instance. The reply is parsed into
 * the same LoginResult type that password login uses.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.LoginResult;

public class LoginOauthBiz {

    private static volatile LoginOauthBiz loginOauthBiz;

    private LoginOauthBiz() {
    }

    /**
     * Double-checked locking over a volatile field gives one shared instance.
     */
    public static LoginOauthBiz getInstance() {
        if (loginOauthBiz == null) {
            synchronized (LoginOauthBiz.class) {
                if (loginOauthBiz == null) {
                    loginOauthBiz = new LoginOauthBiz();
                }
            }
        }
        return loginOauthBiz;
    }


    /**
     * Sends provider, oauth_id, union_id, name, avatar and gender as separate parameters, plus
     * source=android. None of them is checked here, so each is passed to putParam as received.
     */
    public void login(String provider, String oauth_id, String union_id, String name, String avatar, String gender, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example/api/u/oauthLogin.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(LoginResult.class));
            return result;
        });
        httpAsynTask.putParam("provider", provider);
        httpAsynTask.putParam("oauth_id", oauth_id);
        httpAsynTask.putParam("union_id", union_id);
        httpAsynTask.putParam("name", name);
        httpAsynTask.putParam("avatar", avatar);
        httpAsynTask.putParam("gender", gender);
        httpAsynTask.putParam("source","android");
        httpAsynTask.execute();
    }

}
