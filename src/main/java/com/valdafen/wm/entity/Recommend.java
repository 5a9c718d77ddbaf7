/*
 * Groups three lists (articles, top and medias), each created empty and never replaced, so the
 * getters never return null. Each setter appends with addAll rather than replacing, so two calls
 * accumulate, and a null argument throws NullPointerException.
 */
package com.valdafen.wm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 推荐的实体类
 */
public class Recommend implements Serializable {

   private List<Article> articles = new ArrayList<>();
    private List<Article> top = new ArrayList<>();
    private List<Media> medias = new ArrayList<>();

    public List<Article> getArticles() {
        return articles;
    }

    public void setArticles(List<Article> articles) {
        this.articles.addAll(articles);
    }

    public List<Article> getTop() {
        return top;
    }

    public void setTop(List<Article> top) {
        this.top.addAll(top);
    }

    public List<Media> getMedias() {
        return medias;
    }

    public void setMedias(List<Media> medias) {
        this.medias.addAll(medias);
    }

    /**
     * Counts every article and every top item, but the whole media list as one; for example, 3
     * articles, 2 top items and 5 medias give 6.
     */
    public int getCount(){
        int count = 0;
        if(articles != null && articles.size()!=0){
            count += articles.size();
        }

        if(top != null && top.size()!=0){
            count += top.size();
        }

        if(medias != null && medias.size()!=0){
            count += 1;
        }
        return count;
    }

    public int getTopSize(){
        if(top != null && top.size() > 0){
            return top.size();
        }
        return 0;
    }
    public int getArticleSize(){
        if(articles != null && articles.size() > 0){
            return articles.size();
        }
        return 0;
    }
    /**
     * Returns 1 for any non-empty media list, matching how getCount counts medias.
     */
    public int getMediaSize(){
        if(medias != null && medias.size() > 0){
            return 1;
        }
        return 0;
    }
}
