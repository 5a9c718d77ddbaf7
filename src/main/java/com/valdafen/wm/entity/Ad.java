/*
 * Serializable record of one ad with a show flag. LauncherActivity reads a stored copy under the
 * ad_info key and opens the splash ad only when the record exists and isShow returns true.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;

public class Ad implements Serializable {

    private String id;
    private String linkUrl;
    private String type;
    private String url;
    private long time;
    /**
     * A primitive boolean defaults to false, so a record saved without this flag does not lead to
     * the splash ad.
     */
    private boolean show;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public boolean isShow() {
        return show;
    }

    public void setShow(boolean show) {
        this.show = show;
    }
}
