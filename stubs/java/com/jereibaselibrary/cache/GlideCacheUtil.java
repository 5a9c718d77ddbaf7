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
    /** The application Glide was started with by JRSetImage; null while no picture was loaded. */
    private static volatile Context started;

    public static void started(Context context) {
        started = context.getApplicationContext();
    }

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

    /** Empties Glide's memory cache (nothing is cached before the first picture). */
    public void clearMemoryCache() {
        if (started != null) {
            Glide.get(started).clearMemory();
        }
    }
}
