/*
 * Serializable bean for one media record (id, name, a favourite flag, logo link, follower count,
 * description and cat_id). Each field has a plain getter and setter and there is no logic, so any
 * value passed to a setter, null included, is stored as is.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;

/**
 * 媒体实体类
 */

public class Media implements Serializable {


    private int id;
    private String name;
    /**
     * False until setFaved(true) is called, and read through isFaved, the boolean accessor form.
     */
    private boolean faved;
    private String logo_url;//logo的 导航连接
    private int st_follows;//关注的人数 int
    private String media_desc;//媒体描述
    private int cat_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isFaved() {
        return faved;
    }

    public void setFaved(boolean faved) {
        this.faved = faved;
    }

    public String getLogo_url() {
        return logo_url;
    }

    public void setLogo_url(String logo_url) {
        this.logo_url = logo_url;
    }

    public int getSt_follows() {
        return st_follows;
    }

    public void setSt_follows(int st_follows) {
        this.st_follows = st_follows;
    }

    public String getMedia_desc() {
        return media_desc;
    }

    public void setMedia_desc(String media_desc) {
        this.media_desc = media_desc;
    }

    public int getCat_id() {
        return cat_id;
    }

    public void setCat_id(int cat_id) {
        this.cat_id = cat_id;
    }
}
