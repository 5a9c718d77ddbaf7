package com.sh.zsh.code.baidumap_sdk.listenner;

import com.baidu.location.BDLocation;

/**
 * Stand-in for the Baidu map helper library (not served by any registry; location is a device
 * service not rebuilt): the location listener and the callback of a screen that shows the location.
 */
public class MyLocationListenner {

    public interface LocationViewData {
        void setData(BDLocation bdLocation);
    }
}
