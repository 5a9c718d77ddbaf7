package me.ningsk.filterlibrary.glfilter.resource;

import android.content.Context;

/**
 * Stand-in for the camera filter library (not served by any registry; camera and filters are not
 * rebuilt). The library unpacks its bundled filters from the app's assets; the stand-in has none
 * to unpack.
 */
public final class FilterHelper {

    private FilterHelper() {
    }

    public static void initAssetsFilter(Context context) {
    }
}
