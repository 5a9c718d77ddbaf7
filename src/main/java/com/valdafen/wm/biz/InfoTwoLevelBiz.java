/*
 * Handles the second level of comments: listing the replies under one comment, posting a reply,
 * and liking a comment. Callers use the single instance from getInstance. Each call builds its own
 * HttpAsynTask, attaches the RequestCall, and installs a handler that stores the message and a
 * Gson-parsed entity on the result, then adds parameters and executes.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ArticleComment;
import com.valdafen.wm.entity.ResultEntity;

public class InfoTwoLevelBiz {
    /**
     * Volatile so that an instance published inside the lock is seen whole by threads that read it
     * without locking.
     */
    private static volatile InfoTwoLevelBiz commentReplyBiz;

    private InfoTwoLevelBiz() {
    }

    public static InfoTwoLevelBiz getInstance() {
        if (commentReplyBiz == null) {
            synchronized (AnimBiz.class) {
                if (commentReplyBiz == null) {
                    commentReplyBiz = new InfoTwoLevelBiz();
                }
            }
        }
        return commentReplyBiz;
    }


    //获取评论回复信息
    public void getCommentsReplyList(long article_id, long comment_id, long offset, long cnt, RequestCall requestCall) {
        // Both ids are formatted into the path, so article 42 and comment 7 give
        // .../comments/42/replies/7.do. cnt and offset are sent as parameters, and the body is
        // parsed as ArticleComment.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/a/comments/%s/replies/%s.do",article_id,comment_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ArticleComment.class));
            return result;
        });
        httpAsynTask.putParam("cnt", cnt);
        httpAsynTask.putParam("offset", offset);
        httpAsynTask.execute();
    }

    public void sendComment(long user_id,long reply_id,String reply_content, String content,long article_id,RequestCall requestCall) {
        // Posts to the same comment endpoint as a top-level comment. What differs is that reply_id
        // is sent as replyto and reply_content as replyContent, alongside the new content and
        // userId.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/a/comment/%s.do", article_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.putParam("userId",user_id);
        httpAsynTask.putParam("replyto",reply_id);
        httpAsynTask.putParam("replyContent",reply_content);
        httpAsynTask.putParam("content",content);
        httpAsynTask.execute();
    }


    public void setDigger(int comment_id , RequestCall requestCall){
        // comment_id is an int here, formatted as decimal digits, so 15 gives
        // .../comment/digg/15.do. No other parameter is sent.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/comment/digg/%s.do",comment_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.execute();
    }
}
