/*
 * Lists users and sends an invitation to answer a question, both through the shared instance.
 * These requests key their parameters as login_user_id, user_id and quest_id rather than the
 * userId used by the other requests, so the keys are kept exactly as written.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.InviteEntity;
import com.valdafen.wm.entity.ResultEntity;

public class InviteListBiz {

    private static volatile InviteListBiz inviteListBiz;

    private InviteListBiz(){}

    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static InviteListBiz getInstance(){
        if(inviteListBiz == null){
            synchronized (InviteListBiz.class){
                if(inviteListBiz == null){
                    inviteListBiz = new InviteListBiz();
                }
            }
        }
        return inviteListBiz;
    }

    /**
     * Sends login_user_id, page_count, page and keywords under those names to the user-list path.
     * The reply is parsed into InviteEntity.
     */
    public void getInviteList(long login_user_id,long page_count,long page,String keywords,RequestCall requestCall){
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example//u/inviteUserList.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            InviteEntity inviteEntity = httpUtils.getGsonObject(InviteEntity.class);
            result.setResultObject(inviteEntity);
            return result;
        });
        httpAsynTask.putParam("login_user_id",login_user_id);
        httpAsynTask.putParam("page_count",page_count);
        httpAsynTask.putParam("page",page);
        httpAsynTask.putParam("keywords",keywords);
        httpAsynTask.execute();
    }


    //邀请用户回答问题
    public void sendInvite(long user_id,long quest_id,RequestCall requestCall){
        // Invites user_id to answer question quest_id. The reply is read as a generic
        // ResultEntity.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://news.example//qa/inviteAnswer.do");
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            ResultEntity resultEntity = httpUtils.getGsonObject(ResultEntity.class);
            result.setResultObject(resultEntity);
            return result;
        });
        httpAsynTask.putParam("user_id",user_id);
        httpAsynTask.putParam("quest_id",quest_id);
        httpAsynTask.execute();
    }
}
