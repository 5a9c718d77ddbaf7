package com.valdafen.wm.tools;

import android.content.Context;

import java.io.File;

/**
 * Clears cache folders kept in the app's external cache directory.
 */
public class CacheManager {

    /**
     * Deletes everything inside the folder of that name under the external cache directory.
     */
    public static void cleanExternalFile(Context context, String dirName) {
        File cacheDir = context.getExternalCacheDir();
        if (cacheDir == null) {
            return;
        }
        deleteContents(new File(cacheDir, dirName));
    }

    private static void deleteContents(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteContents(file);
            }
            file.delete();
        }
    }
}
