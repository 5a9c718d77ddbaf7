/*
 * Holds a success flag beside a list of DataBean article records, and each record is a flat set of
 * fields read and written only through its own getters and setters. Nothing is validated or
 * derived: setters store what they receive, getters return it, and unset fields keep Java defaults
 * (false, 0, null). Several DataBean fields are typed Object, so they accept whatever value the
 * filling code supplies, and callers must cast or check before use.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;
import java.util.List;

public class NewsEntity implements Serializable {

    /**
     * False until setSuccess(true) is called; nothing here ties it to whether data is set.
     */
    private boolean success;

    /**
     * Null until setData runs; setData keeps the caller's list reference, so later changes to that
     * list show through getData.
     */
    private List<DataBean> data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One article record; it has only the implicit no-argument constructor, so it is built empty
     * and filled through the setters.
     */
    public static class DataBean {
        private int id;
        private String title;
        private String summary;
        /**
         * content, loopPic, linkOther and videoUrl are plain Object, so any value, null included,
         * is kept without conversion, and a reader must test its type before casting.
         */
        private Object content;
        /**
         * Exposed as isIsFav and setIsFav, because the boolean accessor prefix is added to a field
         * already named isFav.
         */
        private boolean isFav;
        private Object loopPic;
        private Object linkOther;
        private Object videoUrl;
        private boolean isAd;
        /**
         * Held as text with no parsing or date check, so its format is whatever the setter was
         * given.
         */
        private String pub_time;
        private int media_id;
        private String media_name;
        private int article_type;
        private String list_imgs;
        /**
         * st_reads and the st_ counters after it are int, default to 0 when never set, and accept
         * negative values since no setter checks range.
         */
        private int st_reads;
        private int st_comments;//评论数
        private int st_diggs;//点赞数
        private int st_buries;
        private int st_favs;
        private int st_forwards;
        private int st_tips;
        /**
         * ch_id and child_ch_id are independent ints; nothing here checks that one relates to the
         * other.
         */
        private int ch_id;
        private int child_ch_id;
        private int rich_media_count;
        private int list_style;
        /**
         * exsite_url, disp_time and create_date are stored as plain strings with no format check.
         */
        private String exsite_url;
        private String disp_time;
        private String create_date;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public Object getContent() {
            return content;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        /**
         * Returns the isFav field; a bean tool that derives names from this accessor sees a
         * property called isFav.
         */
        public boolean isIsFav() {
            return isFav;
        }

        public void setIsFav(boolean isFav) {
            this.isFav = isFav;
        }

        public Object getLoopPic() {
            return loopPic;
        }

        public void setLoopPic(Object loopPic) {
            this.loopPic = loopPic;
        }

        public Object getLinkOther() {
            return linkOther;
        }

        public void setLinkOther(Object linkOther) {
            this.linkOther = linkOther;
        }

        public Object getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(Object videoUrl) {
            this.videoUrl = videoUrl;
        }

        /**
         * Uses the same naming pattern as isIsFav: the accessor isIsAd reads the isAd field.
         */
        public boolean isIsAd() {
            return isAd;
        }

        public void setIsAd(boolean isAd) {
            this.isAd = isAd;
        }

        public String getPub_time() {
            return pub_time;
        }

        public void setPub_time(String pub_time) {
            this.pub_time = pub_time;
        }

        public int getMedia_id() {
            return media_id;
        }

        public void setMedia_id(int media_id) {
            this.media_id = media_id;
        }

        public String getMedia_name() {
            return media_name;
        }

        public void setMedia_name(String media_name) {
            this.media_name = media_name;
        }

        public int getArticle_type() {
            return article_type;
        }

        public void setArticle_type(int article_type) {
            this.article_type = article_type;
        }

        public String getList_imgs() {
            return list_imgs;
        }

        public void setList_imgs(String list_imgs) {
            this.list_imgs = list_imgs;
        }

        public int getSt_reads() {
            return st_reads;
        }

        public void setSt_reads(int st_reads) {
            this.st_reads = st_reads;
        }

        public int getSt_comments() {
            return st_comments;
        }

        public void setSt_comments(int st_comments) {
            this.st_comments = st_comments;
        }

        public int getSt_diggs() {
            return st_diggs;
        }

        public void setSt_diggs(int st_diggs) {
            this.st_diggs = st_diggs;
        }

        public int getSt_buries() {
            return st_buries;
        }

        public void setSt_buries(int st_buries) {
            this.st_buries = st_buries;
        }

        public int getSt_favs() {
            return st_favs;
        }

        public void setSt_favs(int st_favs) {
            this.st_favs = st_favs;
        }

        public int getSt_forwards() {
            return st_forwards;
        }

        public void setSt_forwards(int st_forwards) {
            this.st_forwards = st_forwards;
        }

        public int getSt_tips() {
            return st_tips;
        }

        public void setSt_tips(int st_tips) {
            this.st_tips = st_tips;
        }

        public int getCh_id() {
            return ch_id;
        }

        public void setCh_id(int ch_id) {
            this.ch_id = ch_id;
        }

        public int getChild_ch_id() {
            return child_ch_id;
        }

        public void setChild_ch_id(int child_ch_id) {
            this.child_ch_id = child_ch_id;
        }

        public int getRich_media_count() {
            return rich_media_count;
        }

        public void setRich_media_count(int rich_media_count) {
            this.rich_media_count = rich_media_count;
        }

        public int getList_style() {
            return list_style;
        }

        public void setList_style(int list_style) {
            this.list_style = list_style;
        }

        public String getExsite_url() {
            return exsite_url;
        }

        public void setExsite_url(String exsite_url) {
            this.exsite_url = exsite_url;
        }

        public String getDisp_time() {
            return disp_time;
        }

        public void setDisp_time(String disp_time) {
            this.disp_time = disp_time;
        }

        /**
         * Returns create_date exactly as set, or null if setCreate_date was never called.
         */
        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }
    }
}
