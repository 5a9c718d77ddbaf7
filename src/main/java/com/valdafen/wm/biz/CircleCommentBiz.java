/*
 * Backs a circle message's detail screen: it pages through the message's comments, sends a comment
 * or reply, likes an answer or a comment, and reports that the message was read. Every method
 * follows the same sequence: a new task, the attached RequestCall, a response handler, the
 * parameters, then execute(). No state is shared apart from the singleton. Only getCommentList
 * parses its body into Comment; the other four methods all read a ResultEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.ResultEntity;

/**
 * 圈子详情
 */

public class CircleCommentBiz
{


    /**
     * volatile lets other threads see the instance only after it is fully constructed.
     */
    private static volatile CircleCommentBiz instance = null;

    private CircleCommentBiz()
    {

    }

    public static CircleCommentBiz getInstance()
    {

        // The first null check avoids the lock on later calls. The second, under the lock, ensures
        // only one instance is created when threads race.
        if (instance == null) {
            synchronized (CircleCommentBiz.class) {

                if (instance == null) {
                    instance = new CircleCommentBiz();
                }

            }
        }

        return instance;

    }






    /**
     * 根据条件获取评论
     */
    public void getCommentList( long message_id, long page_count, long page,  RequestCall call){

        // The parameter order here is message_id, page_count, page.
        // CustomCommentBiz.getCommentList takes page before page_count, so callers must match
        // positions carefully.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/comments.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(Comment.class));

            return dataResult;

        });

        httpAsynTask.putParam("message_id", message_id);
        httpAsynTask.putParam("page_count", page_count);
        httpAsynTask.putParam("page", page);

        httpAsynTask.execute();

    }








    /**
     * This like is keyed by answer_id and goes to the answer endpoint, not to the circle message
     * like used in CircleBiz.answerZan.
     */
    public void answerZan(long answer_id, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qa/answerZan.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("answer_id", answer_id);

        httpAsynTask.execute();

    }






    public void sendComment(long user_id, long replyto, String replyContent, long message_id, String content, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/doComment.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        // replyto and replyContent travel alongside the new content. CustomCommentBiz.sendComment
        // sends the same five fields to the same endpoint and adds one more, source.
        httpAsynTask.putParam("user_id", user_id);
        httpAsynTask.putParam("replyto", replyto);
        httpAsynTask.putParam("replyContent", replyContent);
        httpAsynTask.putParam("message_id", message_id);
        httpAsynTask.putParam("content", content);

        httpAsynTask.execute();

    }





    /**
     * comment_id is an int here, while every other id in this class is a long, so an id above
     * Integer.MAX_VALUE cannot be passed.
     */
    public void setDigger(int comment_id, RequestCall call){

        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/comment/zan.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("comment_id", comment_id);

        httpAsynTask.execute();

    }






    public void qzRead(long message_id, RequestCall call){

        // Only the message id is sent, and the reply is read as a ResultEntity.
        HttpAsynTask httpAsynTask = new HttpAsynTask("http://info.example//qz/qzRead.do");

        httpAsynTask.setHttpRequestCall(call);

        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {

            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));

            return dataResult;

        });

        httpAsynTask.putParam("message_id", message_id);

        httpAsynTask.execute();

    }






}
