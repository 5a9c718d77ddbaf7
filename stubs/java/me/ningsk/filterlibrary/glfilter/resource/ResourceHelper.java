package me.ningsk.filterlibrary.glfilter.resource;

import android.content.Context;

/**
 * Stand-in for the camera filter library (not served by any registry; camera and filters are not
 * rebuilt). The library unpacks its bundled resources from the app's assets; the stand-in has
 * none to unpack.
 */
public final class ResourceHelper {

    private ResourceHelper() {
    }

    public static void initAssetsResource(Context context) {
    }
}
