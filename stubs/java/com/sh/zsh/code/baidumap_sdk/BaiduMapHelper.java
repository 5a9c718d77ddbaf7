package com.sh.zsh.code.baidumap_sdk;

/**
 * Stand-in for the Baidu map helper library (not served by any registry; location is a device
 * service not rebuilt). startLocation starts nothing, so no location is ever reported.
 */
public final class BaiduMapHelper {

    private BaiduMapHelper() {
    }

    public static void startLocation() {
    }
}
