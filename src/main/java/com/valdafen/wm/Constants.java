/*
 * Holds the application ID constant used across the whole app.
 */
package com.valdafen.wm;

public class Constants {
    /**
     * 微信开放平台申请到的app
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
}
