/*
 * Simple pair of public title and id strings set by the constructor.
 */
package com.valdafen.wm.entity;

public class Channel {

    public String title;
    public String id;

    public Channel(String title, String id) {
        this.title = title;
        this.id = id;
    }
}
