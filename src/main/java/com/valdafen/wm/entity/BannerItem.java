/*
 * Value object whose four strings are set once by the constructor and have no setters. id has no
 * getter, so only title, img and url can be read back.
 */
package com.valdafen.wm.entity;

public class BannerItem {

    private String title;
    private String img;
    private String url;
    private String id;

    public BannerItem(String title, String img, String url, String id) {
        this.title = title;
        this.img = img;
        this.url = url;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
