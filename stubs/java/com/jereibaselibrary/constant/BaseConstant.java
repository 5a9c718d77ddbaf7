package com.jereibaselibrary.constant;

/**
 * Stand-in for the maker's base library (not served by any registry): shared constants.
 */
public class BaseConstant {

    public static class CacheConstant {
        /** Name of the HTTP cache folder under the app's external cache folder. */
        public static final String OKHTTP_DISK_CACHE = "okhttp_cache";
    }
}
