package com.jereibaselibrary.tools;

import android.content.Context;

/**
 * Stand-in for the maker's base library (not served by any registry): dp to pixel conversion.
 */
public class JRDensityUtil {

    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
