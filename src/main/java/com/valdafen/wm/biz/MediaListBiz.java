/*
 * Requests a user's followed media, their follow-and-recommend data, and a paged list of users
 * they follow. The first two methods post the same userId to the same endpoint and differ only in
 * how the body is read. One pulls the list at data.followed into Media objects; the other parses
 * the whole body as MediaFollowAndRecommend. The third reads the list at data as User objects.
 * Each call builds a fresh HttpAsynTask on a lazily created singleton.
 */
package com.valdafen.wm.biz;

import com.jereibaselibrary.netowrk.HttpAsynTask;
import com.jereibaselibrary.netowrk.listen.RequestCall;
import com.valdafen.wm.entity.Media;
import com.valdafen.wm.entity.MediaFollowAndRecommend;
import com.valdafen.wm.entity.User;

import java.util.List;

public class MediaListBiz {

    private volatile static MediaListBiz instance;

    private MediaListBiz() {
    }

    public static MediaListBiz getInstance() {
        if (instance == null) {
            synchronized (MediaListBiz.class) {
                if (instance == null) {
                    instance = new MediaListBiz();
                }
            }
        }

        return instance;
    }


    public void getMediaListData(long userId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/u/m/followedExNew.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            // Only the array at data.followed is kept as the result; callers that need the rest of
            // the same response use getMediaFollowAndRecommend.
            List<Media> mediaList = httpUtils.getList(Media.class, "data.followed");
            response.setResultObject(mediaList);
            return response;
        });

        post.putParam("userId", userId);

        post.execute();

    }

    public void getMediaFollowAndRecommend(long userId, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example/api/u/m/followedExNew.do");
        post.setHttpRequestCall(requestCall);
        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            response.setResultObject(httpUtils.getGsonObject(MediaFollowAndRecommend.class));
            return response;
        });
        post.putParam("userId", userId);
        post.execute();
    }

    /**
     * 关注 用户列表
     *
     * @param userId
     * @param page
     * @param pageCount
     */
    public void getFocusUserList(long userId, int page, int pageCount, RequestCall requestCall) {
        HttpAsynTask post = new HttpAsynTask("http://news.machinery.example//u/userFocusList.do");

        post.setHttpRequestCall(requestCall);

        post.setHandleResponse((response, httpUtils) -> {
            response.setResultMessage(httpUtils.getMessageString());
            List<User> mediaList = httpUtils.getList(User.class, "data");
            response.setResultObject(mediaList);
            return response;
        });

        // This endpoint takes snake_case keys (user_id, page, page_count), unlike the userId key
        // the two methods above send.
        post.putParam("user_id", userId);
        post.putParam("page", page);
        post.putParam("page_count", pageCount);

        post.execute();
    }
}
