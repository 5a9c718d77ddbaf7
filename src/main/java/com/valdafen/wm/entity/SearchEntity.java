/*
 * Holds a success flag and one DataBean, which wraps a list of ArticlesBean records. Reaching an
 * article takes getData().getArticles() and then an index, and either step yields null when its
 * setter was never called. Every class here is a plain holder: setters store the given value or
 * reference as is, getters return it, and unset fields keep Java defaults. Unlike in NewsEntity,
 * the articles sit one level deeper and linkOther is typed String rather than Object.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;
import java.util.List;

public class SearchEntity implements Serializable {

    /**
     * Null until setData runs, so getData().getArticles() throws NullPointerException on a fresh
     * instance.
     */
    private DataBean data;
    /**
     * False until setSuccess(true) is called; it is kept separately from data, so both need
     * checking.
     */
    private boolean success;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Wrapper with the articles list as its only field, built empty by the default constructor.
     */
    public static class DataBean {


        /**
         * Null until setArticles runs; the setter keeps the caller's list reference, so changes
         * made to that list later are visible here.
         */
        private List<ArticlesBean> articles;

        public List<ArticlesBean> getArticles() {
            return articles;
        }

        public void setArticles(List<ArticlesBean> articles) {
            this.articles = articles;
        }

        /**
         * One search hit with the same fields as NewsEntity.DataBean, except linkOther, which is a
         * String here.
         */
        public static class ArticlesBean {

            /**
             * An int id, so values beyond Integer range cannot be held, unlike the long id in
             * TopItem.
             */
            private int id;
            private String title;
            private String summary;
            /**
             * content, loopPic and videoUrl stay Object, so any value is kept and readers must
             * check its type before casting.
             */
            private Object content;
            /**
             * Read through isIsFav and written through setIsFav, with the boolean accessor prefix
             * added to the field name isFav.
             */
            private boolean isFav;
            private Object loopPic;
            /**
             * Typed String, so a caller of setLinkOther must pass text or null, unlike the Object
             * field of the same name in NewsEntity.DataBean.
             */
            private String linkOther;
            private Object videoUrl;
            private boolean isAd;
            /**
             * pub_time, disp_time and create_date are raw strings with no parsing or format check.
             */
            private String pub_time;
            private int media_id;
            private String media_name;
            /**
             * article_type and list_style are plain ints; no set of allowed values is enforced
             * here.
             */
            private int article_type;
            private String list_imgs;
            /**
             * st_reads through st_tips are int counters that default to 0 and take any int,
             * negative included, since no setter checks range.
             */
            private int st_reads;
            private int st_comments;
            private int st_diggs;
            private int st_buries;
            private int st_favs;
            private int st_forwards;
            private int st_tips;
            private int ch_id;
            /**
             * Kept as an int independent of ch_id; nothing here checks that the two agree.
             */
            private int child_ch_id;
            private int rich_media_count;
            private int list_style;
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

            /**
             * Reads the isAd field and follows the same isIs naming as isIsFav.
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

            /**
             * Returns the display time as the text given to setDisp_time, unchanged.
             */
            public String getDisp_time() {
                return disp_time;
            }

            public void setDisp_time(String disp_time) {
                this.disp_time = disp_time;
            }

            /**
             * Returns create_date exactly as stored, or null if it was never set.
             */
            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }
        }
    }
}
