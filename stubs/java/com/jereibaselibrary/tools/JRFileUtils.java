package com.jereibaselibrary.tools;

import android.content.Context;

import java.io.File;

/**
 * Stand-in for the maker's base library (not served by any registry): the app's own files folder
 * and folder creation.
 */
public class JRFileUtils {

    public static String getRootAppDirctory(Context context) {
        return context.getFilesDir().getAbsolutePath();
    }

    public static boolean createFolder(String path) {
        File folder = new File(path);
        return folder.isDirectory() || folder.mkdirs();
    }
}
