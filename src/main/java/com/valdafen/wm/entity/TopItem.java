/*
 * Plain holder for one recommended article, with a getter and setter per field and no logic.
 * Unlike the other article holders here, it does not implement Serializable, it uses a long id, it
 * types content, loopPic, videoUrl and linkOther as String, and it stores its creation text in
 * create_data. Some fields are declared among the methods, which changes nothing at runtime.
 */
package com.valdafen.wm.entity;

/**
 * 推荐新闻的实体类
 */

public class TopItem {

    /**
     * A long, so ids above Integer.MAX_VALUE fit here but not in the int-id holders.
     */
    private long id;
    private String title;
    private String summary;
    /**
     * String-typed, so a setter caller must supply text or null; no conversion from other types
     * happens here.
     */
    private String content;
    private String loopPic;
    private String videoUrl;
    private int article_type;
    /**
     * Counter fields start at 0 and accept any int value, negative included; no setter checks
     * range.
     */
    private int st_reads;
    private int st_comments;
    private int st_diggs;
    private int st_buries;
    private int st_favs;
    private int st_forwards;
    private int st_tips;
    private int ch_id;
    private int child_ch_id;
    private int rich_media_count;
    private String pub_time;
    private String exsite_url;
    private String linkOther;
    private int media_id;
    /**
     * list_imgs is a single String, kept exactly as given.
     */
    private String list_imgs;
    private int list_style;
    private String disp_time;

    /**
     * Named create_data, so its accessors are getCreate_data and setCreate_data, and code that
     * maps fields by name must use that spelling.
     */
    private String create_data;

    public int getSt_buries() {
        return st_buries;
    }

    public void setSt_buries(int st_buries) {
        this.st_buries = st_buries;
    }

    public int getRich_media_count() {
        return rich_media_count;
    }

    public void setRich_media_count(int rich_media_count) {
        this.rich_media_count = rich_media_count;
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

    public String getDisp_time() {
        return disp_time;
    }

    public void setDisp_time(String disp_time) {
        this.disp_time = disp_time;
    }

    /**
     * Returns the long id; code that expects an int must narrow it explicitly.
     */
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

    /**
     * Declared after its accessors, which Java allows; it stays null until setMedia_name is
     * called.
     */
    private String media_name;

    public int getSt_forwards() {
        return st_forwards;
    }

    public void setSt_forwards(int st_forwards) {
        this.st_forwards = st_forwards;
    }

    /**
     * The boolean field isAd is exposed as isAd and setAd, so bean introspection names the
     * property ad, not isAd.
     */
    private boolean isAd;

    public boolean isAd() {
        return isAd;
    }

    /**
     * Assigns without this. because the parameter ad does not shadow the field isAd.
     */
    public void setAd(boolean ad) {
        isAd = ad;
    }


    public String getCreate_data() {
        return create_data;
    }

    public void setCreate_data(String create_data) {
        this.create_data = create_data;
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

    /**
     * Returns pub_time as stored text; no date parsing is done.
     */
    public String getPub_time() {
        return pub_time;
    }

    public void setPub_time(String pub_time) {
        this.pub_time = pub_time;
    }

    /**
     * Follows the same pattern as isAd: the accessors isFav and setFav give a bean property named
     * fav.
     */
    private boolean isFav;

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

    /**
     * Stores any int as list_style; no allowed range is enforced here.
     */
    public void setList_style(int list_style) {
        this.list_style = list_style;
    }

}
