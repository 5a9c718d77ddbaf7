/*
 * Holds one article entry as a mutable bean with the same kinds of fields as Article, but with a
 * long id, String-typed content, loopPic and videoUrl, a field named disp_times, and a list of
 * TopItem entries attached. Every getter returns the stored value unchanged and every setter
 * overwrites it, with no validation and no copying. Unlike Article it does not implement
 * Serializable, so it cannot go through default Java serialization.
 */
package com.valdafen.wm.entity;

import java.util.List;

public class ArticleItem {

    private String title;
    /**
     * A String here where Article uses Object, so moving content between the two classes needs the
     * caller to decide how to cast or convert it.
     */
    private String content;
    /**
     * A long id; putting it into Article's int id needs a narrowing cast, which keeps only the low
     * 32 bits, so 4294967297L becomes 1.
     */
    private long id;
    private int st_reads;
    private int st_comments;
    private int st_diggs;
    private int st_buries;
    private int st_favs;
    private int st_forwards;
    private String create_date;
    private int list_style;
    private String linkOther;
    /**
     * Both flags have accessors that drop the is-prefix, isAd()/setAd() and isFav()/setFav(), so
     * bean introspection sees properties named ad and fav.
     */
    private boolean isAd;
    private boolean isFav;
    /**
     * Named disp_times with a trailing s, unlike disp_time in Article and InfoNews, so a copy that
     * matches fields by name will skip this one.
     */
    private String disp_times;
    private String pub_time;
    private int article_type;
    private String summary;
    private int st_tips;
    /**
     * Kept as a String, as is videoUrl below, while Article types both as Object.
     */
    private String loopPic;
    private String videoUrl;
    private String list_imgs;

    /**
     * Declared above the field it reads; Java lets a method use a field declared later in the
     * class body, so this ordering does not change behavior.
     */
    public int getRich_media_count() {
        return rich_media_count;
    }

    public void setRich_media_count(int rich_media_count) {
        this.rich_media_count = rich_media_count;
    }
    private String exsite_url;
    private int rich_media_count;
    private int child_ch_id;
    private int ch_id;
    private int media_id;

    private String media_name;

    /**
     * The setter stores the caller's list reference itself and the getter returns that same
     * reference, so changes made through either side show up in both; the field stays null until
     * set.
     */
    private List<TopItem> articleListItems;

    /**
     * Defaults to 0 like the other st_ counters, and the setter stores any value given without
     * range checks.
     */
    public int getSt_buries() {
        return st_buries;
    }

    public void setSt_buries(int st_buries) {
        this.st_buries = st_buries;
    }

    public List<TopItem> getArticleListItems() {
        return articleListItems;
    }

    public void setArticleListItems(List<TopItem> articleListItems) {
        this.articleListItems = articleListItems;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getSt_comments() {
        return st_comments;
    }

    public void setSt_comments(int st_comments) {
        this.st_comments = st_comments;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getList_imgs() {
        return list_imgs;
    }

    public void setList_imgs(String list_imgs) {
        this.list_imgs = list_imgs;
    }

    public int getChild_ch_id() {
        return child_ch_id;
    }

    public void setChild_ch_id(int child_ch_id) {
        this.child_ch_id = child_ch_id;
    }

    public int getCh_id() {
        return ch_id;
    }

    public void setCh_id(int ch_id) {
        this.ch_id = ch_id;
    }

    public int getSt_diggs() {
        return st_diggs;
    }

    public void setSt_diggs(int st_diggs) {
        this.st_diggs = st_diggs;
    }

    public int getMedia_id() {
        return media_id;
    }

    public void setMedia_id(int media_id) {
        this.media_id = media_id;
    }

    public int getSt_tips() {
        return st_tips;
    }

    public void setSt_tips(int st_tips) {
        this.st_tips = st_tips;
    }

    public String getDisp_times() {
        return disp_times;
    }

    public void setDisp_times(String disp_times) {
        this.disp_times = disp_times;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMedia_name() {
        return media_name;
    }

    public void setMedia_name(String media_name) {
        this.media_name = media_name;
    }

    public int getSt_forwards() {
        return st_forwards;
    }

    public void setSt_forwards(int st_forwards) {
        this.st_forwards = st_forwards;
    }

    public boolean isAd() {
        return isAd;
    }

    public void setAd(boolean ad) {
        isAd = ad;
    }

    public String getCreate_date() {
        return create_date;
    }

    public void setCreate_date(String create_date) {
        this.create_date = create_date;
    }

    public String getLoopPic() {
        return loopPic;
    }

    public void setLoopPic(String loopPic) {
        this.loopPic = loopPic;
    }

    public int getSt_favs() {
        return st_favs;
    }

    public void setSt_favs(int st_favs) {
        this.st_favs = st_favs;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public int getArticle_type() {
        return article_type;
    }

    public void setArticle_type(int article_type) {
        this.article_type = article_type;
    }

    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    public boolean isFav() {
        return isFav;
    }

    public void setFav(boolean fav) {
        isFav = fav;
    }

    public int getSt_reads() {
        return st_reads;
    }

    public void setSt_reads(int st_reads) {
        this.st_reads = st_reads;
    }

    public String getLinkOther() {
        return linkOther;
    }

    public void setLinkOther(String linkOther) {
        this.linkOther = linkOther;
    }

    public String getExsite_url() {
        return exsite_url;
    }

    public void setExsite_url(String exsite_url) {
        this.exsite_url = exsite_url;
    }

    public int getList_style() {
        return list_style;
    }

    public void setList_style(int list_style) {
        this.list_style = list_style;
    }
}
