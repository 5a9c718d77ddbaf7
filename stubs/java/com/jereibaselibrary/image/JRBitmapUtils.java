package com.jereibaselibrary.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Stand-in for the maker's base library (not served by any registry): bitmap helpers for picture
 * uploads. saveFile writes a PNG into the temporary folder (the app's cache folder on a device),
 * getBitmapByPath decodes a file with a sample size, compressByBitmapSize scales a picture down so
 * that its longer side is at most 1280 pixels.
 */
public class JRBitmapUtils {
    private static final int MAX_SIDE = 1280;

    public static File saveFile(Bitmap bitmap, String fileName) throws IOException {
        File dir = new File(System.getProperty("java.io.tmpdir"));
        dir.mkdirs();
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    public static Bitmap getBitmapByPath(String path, int inSampleSize) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap compressByBitmapSize(Bitmap bitmap) {
        int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longer <= MAX_SIDE) {
            return bitmap;
        }
        float ratio = (float) MAX_SIDE / longer;
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
                Math.round(bitmap.getHeight() * ratio), true);
    }
}
