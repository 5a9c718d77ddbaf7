package com.jruilibrary.eyes;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Stand-in for the maker's UI library (not served by any registry): status bar styling.
 * setStatusBarLightMode colours the status bar and, for a light colour, asks for dark icons;
 * translucentStatusBar lets the content draw under a transparent (or translucent) status bar.
 * Callers may call these before the window has its decor view (JRActivity does, before onCreate);
 * the decor flags are then applied once the main thread is free, after onCreate.
 */
public class Eyes {

    public static void setStatusBarLightMode(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        boolean light = (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000 > 186;
        withDecor(window, decor -> {
            int flags = decor.getSystemUiVisibility();
            flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            decor.setSystemUiVisibility(flags);
        });
    }

    public static void translucentStatusBar(Activity activity, boolean hideStatusBarBackground) {
        Window window = activity.getWindow();
        if (hideStatusBarBackground) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
            withDecor(window, decor -> decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE));
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    private interface DecorAction {
        void apply(View decor);
    }

    private static void withDecor(Window window, DecorAction action) {
        View decor = window.peekDecorView();
        if (decor != null) {
            action.apply(decor);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> action.apply(window.getDecorView()));
        }
    }
}
