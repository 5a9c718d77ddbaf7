package com.valdafen.wm.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valdafen.wm.common.Const;
import com.valdafen.wm.common.JRContext;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.utils.SharePreferenceUtils;

import java.util.Map;

/**
 * Keeps the signed-in user across launches (prefs "user_info") and runs the QQ/WeChat sign-in.
 * One callback is held: the page that registered last gets the sign-in results.
 */
public class LoginManager {

    private static LoginManager instance;
    private Context context;
    private OauthCallBack callBack;

    private LoginManager() {
    }

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    /**
     * Restores the user saved by the last sign-in into JRContext.
     */
    public void init(Context context) {
        this.context = context;
        UserInfo userInfo = SharePreferenceUtils.getObjetct(this.context, Const.SharedPreferences.USER_INF, UserInfo.class);
        if (userInfo != null) {
            JRContext.getInstance().setCurrentUserInfo(userInfo);
        }
    }

    /**
     * Forgets the saved user, so the next launch starts signed out.
     */
    public void clearLocalUserInfo() {
        SharePreferenceUtils.saveObject(context, Const.SharedPreferences.USER_INF, null);
    }

    public void setCallBack(OauthCallBack callBack) {
        this.callBack = callBack;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        return UMShareAPI.get(activity).isInstall(activity, media);
    }

    /**
     * Starts the authorisation and asks the platform for the user's profile; the results go to the
     * registered callback.
     */
    public void getPlatInfo(Activity activity, SHARE_MEDIA media) {
        UMShareAPI.get(activity).getPlatformInfo(activity, media, authListener);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    private final UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA media) {
            if (callBack != null) {
                callBack.onStart(media);
            }
        }

        @Override
        public void onComplete(SHARE_MEDIA media, int action, Map<String, String> data) {
            if (callBack != null) {
                callBack.onComplete(media, action, data);
            }
        }

        @Override
        public void onError(SHARE_MEDIA media, int action, Throwable throwable) {
            if (callBack != null) {
                callBack.onError(media, action, throwable);
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA media, int action) {
            if (callBack != null) {
                callBack.onCancel(media, action);
            }
        }
    };

    public interface OauthCallBack {
        void onStart(SHARE_MEDIA media);

        void onComplete(SHARE_MEDIA media, int action, Map<String, String> map);

        void onError(SHARE_MEDIA media, int action, Throwable throwable);

        void onCancel(SHARE_MEDIA media, int action);
    }
}
