package com.umeng.socialize.bean;

/**
 * Stand-in for UMeng share (not served by any registry): the platforms the app names.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE
}
