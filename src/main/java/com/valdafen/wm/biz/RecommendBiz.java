/*
 * Supplies recommendation feed data and media follow actions through one lazily created shared
 * instance. getRecommedData differs from the other requests in this package. Instead of decoding
 * the whole reply into one entity, its handler pulls three lists out of the reply by path and
 * assembles them into a Recommend. favoriteMedia and focusMediaOff put the media id into the
 * request path, send only userId and decode the reply as ResultEntity.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Article;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.Recommend;
import com.valdafen.wm.entity.ResultEntity;

import java.util.List;

public class RecommendBiz {
    private static volatile RecommendBiz instance;

    private RecommendBiz() {
    }

    public static RecommendBiz getInstance() {
        if (instance == null)
            synchronized (RecommendBiz.class) {
                if (instance == null) {
                    instance = new RecommendBiz();
                }
            }
        return instance;
    }

    public void getRecommedData(long userId, int page, int cnt, RequestCall requestCall) {
        String url = "http://news.example/api/a/recNew.do";
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            // Each list is read from its own path under data: articles, medias and top; the top
            // items use Article, like the main list.
            List<Article> articles = httpUtils.getList(Article.class, "data.articles");
            List<Media> medias = httpUtils.getList(Media.class, "data.medias");
            List<Article> tops = httpUtils.getList(Article.class, "data.top");
            // Recommend is assembled here because no single reply entity is decoded; whatever
            // getList returns for each path is stored as is.
            Recommend recommend = new Recommend();
            recommend.setArticles(articles);
            recommend.setMedias(medias);
            recommend.setTop(tops);
            dataResult.setResultObject(recommend);
            return dataResult;
        });
        httpAsynTask.putParam("cnt", cnt);
        httpAsynTask.putParam("page", page);
        httpAsynTask.putParam("userId", userId);
        // source is fixed to app, whereas PhotosDetailBiz sends android under the same key.
        httpAsynTask.putParam("source", "app");
        httpAsynTask.execute();
    }

    public void favoriteMedia(long userId, String mediaId, RequestCall requestCall) {
        // mediaId is formatted into the path, so a mediaId of "7" gives a path ending in
        // follow/7.do.
        String url = String.format("http://news.example/api/u/m/follow/%s.do", mediaId);
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("userId", userId);
        httpAsynTask.execute();
    }

    public void focusMediaOff(long userId, String mediaId, RequestCall requestCall) {
        // Same shape as favoriteMedia with unfollow in the path; neither method records whether
        // the media is followed.
        String url = String.format("http://news.example/api/u/m/unfollow/%s.do", mediaId);
        HttpAsynTask httpAsynTask = new HttpAsynTask(url);
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((dataResult, httpUtils) -> {
            dataResult.setResultMessage(httpUtils.getMessageString());
            dataResult.setResultObject(httpUtils.getGsonObject(ResultEntity.class));
            return dataResult;
        });
        httpAsynTask.putParam("userId", userId);
        httpAsynTask.execute();
    }
}
