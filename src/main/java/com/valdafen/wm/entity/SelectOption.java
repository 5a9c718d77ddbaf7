/*
 * Pairs a title with a long id, both set once in the constructor and never changed afterwards.
 */
package com.valdafen.wm.entity;

public class SelectOption {

    private String title;
    private long id;

    public SelectOption(String title, long id) {
        this.title = title;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public long getId() {
        return id;
    }
}
