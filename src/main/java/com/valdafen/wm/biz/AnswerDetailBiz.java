/*
 * Singleton grouping the requests behind an answer's detail screen: loading the answer, paging its
 * comments, posting a comment, and calls to the answerZan and commentZan endpoints. Each method
 * builds a fresh HttpAsynTask, attaches the caller's RequestCall and installs a handler that
 * stores the response message and a Gson-parsed entity in the result. It then adds form parameters
 * and executes. The three write calls all parse their reply into ResultEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.HttpUtils;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.jereibaselibrary.tools.JRDataResult;
import com.valdafen.wm.entity.AnswerInfoEntity;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.ResultEntity;

public class AnswerDetailBiz {
    private static volatile AnswerDetailBiz instance;

    private AnswerDetailBiz() {

    }

    /**
     * Double-checked locking; the volatile field makes a fully built instance visible to other
     * threads.
     */
    public static AnswerDetailBiz getInstance() {
        if (instance == null) {
            synchronized (AnswerDetailBiz.class) {
                if (instance == null)
                    instance = new AnswerDetailBiz();
            }
        }
        return instance;
    }

    /**
     * Sends the id as answer_id; the callback receives an AnswerInfoEntity.
     */
    public void getAnswerInfo(long id, RequestCall requestCall) {
        HttpAsynTask getAnswerInfo = new HttpAsynTask("http://news.machinery.example//qa/answerInfo.do");
        getAnswerInfo.setHttpRequestCall(requestCall);
        getAnswerInfo.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(AnswerInfoEntity.class));
            return result;
        });
        getAnswerInfo.putParam("answer_id", id);
        getAnswerInfo.execute();
    }

    /**
     * answerId goes out as answer_id and pageCount as page_count, with page sent unchanged; the
     * callback receives a Comment entity.
     */
    public void getCommentList(long answerId, long pageCount, long page, RequestCall requestCall) {
        HttpAsynTask getAnswerInfo = new HttpAsynTask("http://news.machinery.example//qa/comments.do");
        getAnswerInfo.setHttpRequestCall(requestCall);
        getAnswerInfo.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(Comment.class));
            return result;
        });
        getAnswerInfo.putParam("answer_id", answerId);
        getAnswerInfo.putParam("page_count", pageCount);
        getAnswerInfo.putParam("page", page);
        getAnswerInfo.execute();
    }

    /**
     * Only answer_id is sent; the reply is parsed as ResultEntity.
     */
    public void answerZan(long id, RequestCall requestCall) {
        HttpAsynTask getAnswerInfo = new HttpAsynTask("http://news.machinery.example//qa/answerZan.do");
        getAnswerInfo.setHttpRequestCall(requestCall);
        getAnswerInfo.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });
        getAnswerInfo.putParam("answer_id", id);
        getAnswerInfo.execute();
    }

    /**
     * Sends userId, replyto, replyContent, answer_id and content, and only answerId is renamed on
     * the wire. The task variable is named answerZan, but it posts to doComment.
     */
    public void sendComment(long userId, long replyto, String replyContent, long answerId, String content, RequestCall requestCall) {
        HttpAsynTask answerZan = new HttpAsynTask("http://news.machinery.example//qa/doComment.do");
        answerZan.setHttpRequestCall(requestCall);
        answerZan.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });
        answerZan.putParam("userId", userId);
        answerZan.putParam("replyto", replyto);
        answerZan.putParam("replyContent", replyContent);
        answerZan.putParam("answer_id", answerId);
        answerZan.putParam("content", content);
        answerZan.execute();
    }

    /**
     * Unlike the long ids elsewhere in this class, commentId is an int; it is sent as comment_id.
     */
    public void setDigger(int commentId, RequestCall requestCall) {
        HttpAsynTask answerZan = new HttpAsynTask("http://news.machinery.example//qa/commentZan.do");
        answerZan.setHttpRequestCall(requestCall);
        answerZan.setHandleResponse((JRDataResult result, HttpUtils httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });
        answerZan.putParam("comment_id", commentId);
        answerZan.execute();
    }
}
