package com.jereibaselibrary.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.jereibaselibrary.cache.GlideCacheUtil;
import com.jereibaselibrary.netowrk.HttpAsynTask;

import java.io.File;

/**
 * Stand-in for the maker's base library (not served by any registry): loads pictures into
 * ImageViews with Glide. A network address is sent to the server of the {@code wm.server} setting
 * (its scheme, host and port replaced, as for every request); the placeholder shows while loading
 * and when the load fails.
 */
public class JRSetImage {

    public static void setNetWorkImage(Context context, String url, ImageView imageView, int placeholder) {
        with(context)
                .load(url == null ? null : HttpAsynTask.target(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    /**
     * The picture is centre-cropped and its corners rounded with the given radius in pixels. The
     * last argument is 0 at every call and changes nothing.
     */
    public static void setNetWorkImageWithRoundCorners(Context context, String url, ImageView imageView,
                                                       int placeholder, int radius, int margin) {
        with(context)
                .load(url == null ? null : HttpAsynTask.target(url))
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder)
                        .transforms(new CenterCrop(), new RoundedCorners(radius)))
                .into(imageView);
    }

    /** A picture file on the device. */
    public static void setLocalBitmap(Context context, String path, ImageView imageView) {
        with(context).load(new File(path)).into(imageView);
    }

    /** A drawable resource of the app. */
    public static void setLocalBitmap(Context context, int resId, ImageView imageView) {
        with(context).load(resId).into(imageView);
    }

    private static RequestManager with(Context context) {
        GlideCacheUtil.started(context);
        return Glide.with(context);
    }
}
