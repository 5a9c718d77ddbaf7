/*
 * Sends the requests behind the article page: the article's detail, its comment list, following or
 * unfollowing a media source, saving or unsaving the article, liking a comment and posting a
 * comment. Callers share one instance from getInstance, which keeps no state between calls. Each
 * request method builds its own HttpAsynTask for a path that embeds an id, attaches the caller's
 * RequestCall, and installs a handler that fills the result with the server message and a
 * Gson-parsed entity. It then adds any parameters and calls execute.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.ImageTextDetail;
import com.valdafen.wm.entity.RecommendList;
import com.valdafen.wm.entity.ResultEntity;

public class ImageTextDetailBiz {

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully built
     * instance and never a partly constructed one.
     */
    private static volatile ImageTextDetailBiz imageTextDetailBiz;

    private ImageTextDetailBiz() {
    }

    /**
     * Double-checked locking. The unlocked null test skips the lock once the instance exists. The
     * second test inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static ImageTextDetailBiz getInstance() {
        if (imageTextDetailBiz == null) {
            synchronized (ImageTextDetailBiz.class) {
                if (imageTextDetailBiz == null) {
                    imageTextDetailBiz = new ImageTextDetailBiz();
                }
            }
        }
        return imageTextDetailBiz;
    }

    /**
     * Fetches one article's detail. article_id is formatted into the path as text, so "123"
     * targets .../a/info/123.do, and a null id becomes the word null in the path. userId and
     * source=android are sent as parameters.
     */
    public void getDetailData(long user_id, String article_id, RequestCall requestCall) {
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/a/info/%s.do", article_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        // Runs on the reply. It stores the message and the body parsed into ImageTextDetail on the
        // result it receives, then returns that same object.
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ImageTextDetail.class));
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.putParam("source", "android");
        httpAsynTask.execute();
    }

    //评论请求
    public void getRecommendList(String articleId, int cnt, long offset, RequestCall requestCall) {
        // Pages through an article's comments using the given cnt and offset. articleId "55" gives
        // .../comments/55.do, and the reply is parsed as RecommendList.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/a/comments/%s.do", articleId));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(RecommendList.class));
            return result;
        });
        httpAsynTask.putParam("cnt", cnt);
        httpAsynTask.putParam("offset", offset);
        httpAsynTask.execute();
    }

    //关注媒体
    public void focusMediaOn(long user_id, String media_id, RequestCall requestCall) {
        // Follows a media source for user_id. The media id is the last path segment, and the reply
        // is read as a generic ResultEntity.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/m/follow/%s.do", media_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.execute();
    }


    //取消关注媒体
    public void focusMediaOff(long user_id, String media_id, RequestCall requestCall) {
        // Matches focusMediaOn except for the unfollow path.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/m/unfollow/%s.do", media_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.execute();
    }

    //收藏接口
    public void collectionOn(long user_id, String article_id, RequestCall requestCall) {
        // Saves the article for user_id under the fav path.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/a/fav/%s.do", article_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.execute();
    }


    //取消收藏接口
    public void collectionOff(long user_id, String article_id, RequestCall requestCall) {
        // Matches collectionOn except for the unfav path.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/a/unfav/%s.do", article_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.putParam("userId", user_id);
        httpAsynTask.execute();
    }



    //底下评论点赞
    public void digOn(String comment_id, RequestCall requestCall) {
        // Likes a comment. Unlike the other calls here it sends no userId, so the comment id in
        // the path is all the request carries.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/comment/digg/%s.do", comment_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.execute();
    }

    //评论文章
    public void comment(long user_id,String article_id,String content,RequestCall requestCall) {
        // content is sent as a parameter and the article id goes in the path. The reply is read as
        // ResultEntity.
        HttpAsynTask httpAsynTask = new HttpAsynTask(String.format("http://news.example/api/u/a/comment/%s.do", article_id));
        httpAsynTask.setHttpRequestCall(requestCall);
        httpAsynTask.setHandleResponse((result, utils) -> {
            result.setResultMessage(utils.getMessageString());
            result.setResultObject(utils.getGsonObject(ResultEntity.class));
            return result;
        });
        httpAsynTask.putParam("content",content);
        httpAsynTask.putParam("userId",user_id);
        httpAsynTask.execute();
    }
}
