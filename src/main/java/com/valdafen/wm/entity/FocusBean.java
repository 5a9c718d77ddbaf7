/*
 * Pairs a content string set at construction with a focus flag, and only focus can change
 * afterwards, through setFocus.
 */
package com.valdafen.wm.entity;

public class FocusBean {

    private String content;
    private boolean focus;

    public FocusBean(String content, boolean focus) {
        this.content = content;
        this.focus = focus;
    }

    public String getContent() {
        return content;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
