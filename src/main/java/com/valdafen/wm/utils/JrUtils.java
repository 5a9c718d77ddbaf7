package com.valdafen.wm.utils;

import android.content.Context;

/**
 * Screen density helpers.
 */
public class JrUtils {

    /** dp to pixels at the given density, rounded. */
    public static int dip2px(float dipValue, float density) {
        return (int) (dipValue * density + 0.5f);
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
