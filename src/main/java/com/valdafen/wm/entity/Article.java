/*
 * Holds one article record as a mutable bean: numeric ids, text fields, media references, times
 * kept as strings, and a group of int counters, each reached only through its own getter and
 * setter. No method derives, checks or converts anything, so each field returns exactly what was
 * last set, or 0, false or null before any set. Implementing Serializable lets the whole record go
 * through default Java serialization, and every field is included because none is transient.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;

public class Article implements Serializable {

    /**
     * Held as an int here, while ArticleItem keeps its id as a long, so copying from ArticleItem
     * into this class needs a narrowing cast.
     */
    private int id;
    private String title;
    private String summary;
    /**
     * Typed as Object, like loopPic and videoUrl, so the getter hands back whatever instance was
     * stored and callers must check its type before using it.
     */
    private Object content;
    private Object loopPic;
    private String linkOther;
    private Object videoUrl;
    /**
     * The field keeps the is-prefix, but its accessors are isAd() and setAd(), so bean
     * introspection sees a property named ad rather than isAd.
     */
    private boolean isAd;
    /**
     * Publication, display and creation times are plain strings; nothing in this class parses them
     * or checks their format.
     */
    private String pub_time;
    private int media_id;
    private String media_name;
    private int article_type;
    private String list_imgs;
    /**
     * Counters default to 0 and are stored exactly as given, negative values included, since no
     * setter does any bounds checking.
     */
    private int st_reads;
    private int st_comments;
    private int st_diggs;
    private int st_buries;
    private int st_favs;
    private int st_forwards;
    private int st_tips;
    /**
     * ch_id and child_ch_id are independent ints; nothing here ties one to the other or checks
     * that they agree.
     */
    private int ch_id;
    private int child_ch_id;
    private int rich_media_count;
    private int list_style;
    private String exsite_url;
    private String disp_time;
    private String create_date;
    /**
     * As with isAd, the accessors below drop the prefix, so the bean property is fav; it reads
     * false until set.
     */
    private boolean  isFav;

    public boolean isFav() {
        return isFav;
    }

    /**
     * Overwrites the flag outright rather than toggling it, so a caller that wants to flip it must
     * read isFav() first and pass the negation.
     */
    public void setFav(boolean fav) {
        isFav = fav;
    }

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

    public Object getLoopPic() {
        return loopPic;
    }

    public void setLoopPic(Object loopPic) {
        this.loopPic = loopPic;
    }

    public String getLinkOther() {
        return linkOther;
    }

    public void setLinkOther(String linkOther) {
        this.linkOther = linkOther;
    }

    public Object getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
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

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

}
