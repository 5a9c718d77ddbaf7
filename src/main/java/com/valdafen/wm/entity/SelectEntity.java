/*
 * Pairs an Android Bitmap with a long time. Both are set once in the constructor and exposed only
 * through getters.
 */
package com.valdafen.wm.entity;

import android.graphics.Bitmap;

public class SelectEntity {

    private Bitmap bitmap;
    private long time;

    public SelectEntity(Bitmap bitmap, long time) {
        this.bitmap = bitmap;
        this.time = time;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public long getTime() {
        return time;
    }
}
