/*
 * Singleton wrapper around the share SDK: each share call builds a ShareAction for one platform
 * and routes its outcome through shareListener to whichever ShareCallBack was set last. Image
 * shares send a bitmap, while link shares send a titled web card with a thumbnail given by image
 * URL. Activities hosting a share forward onActivityResult here so the SDK can finish flows that
 * return through an activity result.
 */
package com.valdafen.wm.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a picture or a link to WeChat, WeChat Moments, QQ or Qzone. One shared instance holds one
 * callback: the page that registered last gets the share results.
 */
public class SharedManager {

    private static SharedManager instance;
    /**
     * Only one callback is held; setCallBack replaces it, so results of a share begun by an
     * earlier page reach the later one.
     */
    private ShareCallBack callBack;

    private SharedManager() {
    }

    /**
     * Always the same shared instance after the first call.
     */
    public static synchronized SharedManager newInstance() {
        if (instance == null) {
            instance = new SharedManager();
        }
        return instance;
    }

    public void init(Context context) {
        // Only obtains the SDK instance for the context; no state of this class changes.
        UMShareAPI.get(context);
    }

    public void setCallBack(ShareCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return UMShareAPI.get(activity).isInstall(activity, media);
    }

    public void share(Activity activity, Bitmap bitmap, SHARE_MEDIA media) {
        new ShareAction(activity)
                .setPlatform(media)
                .withMedia(new UMImage(activity, bitmap))
                .setCallback(shareListener)
                .share();
    }

    public void share(Activity activity, String title, String content, String imageUrl, SHARE_MEDIA media, String linkUrl) {
        // The link becomes the target of the card, and title and content become its heading and
        // description.
        UMWeb web = new UMWeb(linkUrl);
        web.setTitle(title);
        web.setDescription(content);
        // The thumbnail is given as a URL and is not loaded by this class.
        web.setThumb(new UMImage(activity, imageUrl));
        new ShareAction(activity)
                .setPlatform(media)
                .withMedia(web)
                .setCallback(shareListener)
                .share();
    }

    /**
     * Passes results to the SDK only; the activity argument selects the SDK instance.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Results are dropped when no callback is set, since each method checks for null first.
     */
    private final UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            if (callBack != null) {
                callBack.onStart(media);
            }
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
            if (callBack != null) {
                callBack.onResult(media);
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable throwable) {
            if (callBack != null) {
                callBack.onError(media, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
            if (callBack != null) {
                callBack.onCancel(media);
            }
        }
    };

    public interface ShareCallBack {
        void onStart(SHARE_MEDIA media);

        void onResult(SHARE_MEDIA media);

        void onError(SHARE_MEDIA media, Throwable throwable);

        void onCancel(SHARE_MEDIA media);
    }
}
