package com.jereibaselibrary.cache;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;

/**
 * Stand-in for the maker's base library (not served by any registry): empties Glide's picture
 * caches, the memory cache on the main thread and the disk cache on a worker thread.
 */
public class GlideCacheUtil {
    private static final GlideCacheUtil INSTANCE = new GlideCacheUtil();

    public static GlideCacheUtil getInstance() {
        return INSTANCE;
    }

    public void clearImageAllCache(Context context) {
        final Context app = context.getApplicationContext();
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(app).clearMemory();
        } else {
            new Handler(Looper.getMainLooper()).post(() -> Glide.get(app).clearMemory());
        }
        new Thread(() -> Glide.get(app).clearDiskCache()).start();
    }
}
