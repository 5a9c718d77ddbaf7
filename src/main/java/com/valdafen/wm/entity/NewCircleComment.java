/*
 * Holds one comment: its author name and avatar, content, a reply name and reply content, the
 * comment time, and two ints, stDiggs and isDigged. Most values are read-only, but stDiggs and
 * isDigged have setters and can be changed in place.
 */
package com.valdafen.wm.entity;

public class NewCircleComment {

    private int id;
    private String userName;
    private String userAvatar;
    private String content;
    private String replyName;
    private String replyContent;
    private String commentTime;
    private int stDiggs;
    private int isDigged;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getContent() {
        return content;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public int getStDiggs() {
        return stDiggs;
    }

    public void setStDiggs(int stDiggs) {
        this.stDiggs = stDiggs;
    }

    public int getIsDigged() {
        return isDigged;
    }

    /**
     * The two setters are independent: setting isDigged leaves stDiggs as it was, and the reverse
     * is also true.
     */
    public void setIsDigged(int isDigged) {
        this.isDigged = isDigged;
    }
}
