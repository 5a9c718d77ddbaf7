/*
 * Keeps one application-wide context wrapper that holds the signed-in user in memory and starts
 * the login, shared-storage and push helpers. init must run before getInstance, which otherwise
 * returns null. The first init call fixes the wrapped context, and later calls only repeat the
 * helper setup.
 */
package com.valdafen.wm.common;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;
import android.util.Log;

import com.jereibaselibrary.cache.GlideCacheUtil;
import com.valdafen.wm.entity.UserInfo;
import com.valdafen.wm.tools.LoginManager;
import com.valdafen.wm.tools.PushManager;
import com.valdafen.wm.tools.SharedManager;
import com.tencent.smtt.sdk.QbSdk;

public final class JRContext extends ContextWrapper {

    public static final GlideCacheUtil cache = GlideCacheUtil.getInstance();
    private static JRContext sContext;
    private UserInfo mCurrentUserInfo;

    private JRContext(Context baseContext) {
        super(baseContext);
    }

    public static JRContext getInstance() {
        return sContext;
    }

    /**
     * Creates the singleton only on the first call, but the three managers and the web view setup
     * receive the given context on every call.
     */
    public static void init(Context context) {
        if (null == sContext) {
            sContext = new JRContext(context);
        }

        LoginManager.getInstance().init(context);
        SharedManager.newInstance().init(context);
        PushManager.newInstance().init(context);
        initX5WebView(context);
    }


    private static void initX5WebView(final Context context) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
            }

            @Override
            public void onViewInitFinished(boolean arg0) {
                Log.d("app", " onViewInitFinished is " + arg0);
            }
        };
    }

    public UserInfo getCurrentUserInfo() {
        return mCurrentUserInfo;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        this.mCurrentUserInfo = userInfo;
    }

    /**
     * True only when a user is set and the string form of its id is not empty. With no user it
     * returns false without reading the id.
     */
    public boolean isLogin() {
        return getCurrentUserInfo() != null &&
                !TextUtils.isEmpty(String.valueOf(getCurrentUserInfo().getUserId()));
    }


    /**
     * Drops the in-memory user first, so isLogin turns false, then asks LoginManager to remove the
     * locally saved user.
     */
    public void clearCache() {
        setCurrentUserInfo(null);
        LoginManager.getInstance().clearLocalUserInfo();
    }


    public void setWebViewCookie(String cookiemanager) {
    }

    private void clearWebViewCookie() {
    }

    public void setCookie(String domain, String key, String value, String path) {
    }

}
