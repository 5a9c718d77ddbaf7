package com.luck.picture.lib.config;

/**
 * Stand-in for PictureSelector (not served by any registry): the request code and selection modes
 * the app passes to the picker. The app also asks for request code 188 by number and handles it
 * as CHOOSE_REQUEST, so the two must stay equal.
 */
public final class PictureConfig {
    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;

    private PictureConfig() {
    }
}
