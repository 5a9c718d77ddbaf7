/*
 * One comment record with ids, author name and avatar, text, a time string, two counters and a
 * replyCommentContent string. isZan is the only field with a setter.
 */
package com.valdafen.wm.entity;

public class CommentEntity {

    private long id;
    private long user_id;
    private String user_name;
    private String user_avatar;
    private String content;
    private String comment_time;
    /**
     * st_diggs is an int while st_replies is a long, so the two counters differ in range.
     */
    private int st_diggs;
    private long st_replies;
    /**
     * isZan is kept as a String, not a boolean, so any check on it must compare text.
     */
    private String isZan;
    private String replyCommentContent;

    public long getId() {
        return id;
    }

    public long getUser_id() {
        return user_id;
    }

    public String getUser_name() {
        return user_name;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getContent() {
        return content;
    }

    public String getComment_time() {
        return comment_time;
    }

    public int getSt_diggs() {
        return st_diggs;
    }

    public long getSt_replies() {
        return st_replies;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    public String getReplyCommentContent() {
        return replyCommentContent;
    }
}
