/*
 * Calls for second-level comment threads: listing the replies to a comment under an answer or
 * under a circle message, posting a reply, and liking a comment. Each method builds one
 * asynchronous task, attaches the caller's callback and a handler that stores the response message
 * plus the parsed body, adds form parameters and starts it. The two list methods differ only in
 * the owning id key and the endpoint, and both parse into Comment. The write methods parse into
 * ResultEntity. No state is shared beyond the singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Comment;
import com.valdafen.wm.entity.ResultEntity;

/**
 * 评论回复列表
 */

public class TwoLevelCommentBiz {

    private static volatile TwoLevelCommentBiz instance = null;

    private TwoLevelCommentBiz() {
    }

    /**
     * Double-checked locking on a class monitor with a volatile field, so concurrent first calls
     * still end with a single instance.
     */
    public static TwoLevelCommentBiz getInstance() {
        if (instance == null) {
            synchronized (AnimBiz.class) {
                if (instance == null) {
                    instance = new TwoLevelCommentBiz();
                }
            }
        }
        return instance;
    }


    /**
     * 获取某个评论回复列表
     *
     * @param answerId
     * @param commentId
     * @param page        页数
     * @param pageCount   每页的条数
     * @param requestCall
     */
    public void getCommentsReplyList(long answerId, long commentId, long page, long pageCount, final RequestCall<Comment> requestCall) {

        HttpAsynTask task = new HttpAsynTask("http://news.example//qa/comments/replies.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            // The parsed Comment is stored without a cast; the circle variant below does the same.
            result.setResultObject(httpUtils.getGsonObject(Comment.class));
            return result;
        });
        // The answer id and comment id together select the thread. Here page and page_count are
        // long, while other list calls in this package take int.
        task.putParam("answer_id", answerId);
        task.putParam("comment_id", commentId);
        task.putParam("page_count", pageCount);
        task.putParam("page", page);
        task.execute();
    }

    /**
     * 获取圈子某个评论回复列表
     *
     * @param messageId
     * @param commentId
     * @param page        页数
     * @param pageCount   每页的条数
     * @param requestCall
     */
    public void getQzCommentsReplyList(long messageId, long commentId, long page, long pageCount, final RequestCall<Comment> requestCall) {

        HttpAsynTask task = new HttpAsynTask("http://news.example//qz/comments/replies.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject(httpUtils.getGsonObject(Comment.class));
            return result;
        });
        // message_id takes the place of answer_id, so the same comment id is looked up under a
        // circle message instead of an answer.
        task.putParam("message_id", messageId);
        task.putParam("comment_id", commentId);
        task.putParam("page_count", pageCount);
        task.putParam("page", page);
        task.execute();
    }

    /**
     * 发表 回复评论
     *
     * @param userId
     * @param replyto      被回复的Id
     * @param replyContent 被回复的内容
     * @param answerId     回答Id
     * @param content      评论内容
     * @param requestCall
     */
    public void sendComment(long userId, long replyto, String replyContent, long answerId, String content, final RequestCall<ResultEntity> requestCall) {
        HttpAsynTask task = new HttpAsynTask("http://news.example//qa/doComment.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((ResultEntity) httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });

        // Keys are sent exactly as spelled, mixing camelCase (userId, replyContent) and snake_case
        // (answer_id); renaming one changes the request.
        task.putParam("userId", userId);
        task.putParam("replyto", replyto);
        // replyContent carries the text of the comment being answered, separate from content,
        // which is the new reply's own text.
        task.putParam("replyContent", replyContent);
        task.putParam("answer_id", answerId);
        task.putParam("content", content);
        task.execute();
    }

    /**
     * 评论点赞
     *
     * @param commentId
     * @param requestCall
     */
    public void setDigger(int commentId, final RequestCall<ResultEntity> requestCall) {
        // The comment id is an int here while the list calls take long, so ids beyond int range
        // cannot be passed to this method.
        HttpAsynTask task = new HttpAsynTask("http://news.example//qa/commentZan.do");
        task.setHttpRequestCall(requestCall);
        task.setHandleResponse((result, httpUtils) -> {
            result.setResultMessage(httpUtils.getMessageString());
            result.setResultObject((ResultEntity) httpUtils.getGsonObject(ResultEntity.class));
            return result;
        });

        task.putParam("comment_id", commentId);
        task.execute();
    }


}
