/*
 * Keys under which preferences and stored objects are saved, grouped in a nested class so every
 * caller spells each key the same way.
 */
package com.valdafen.wm.common;


public class Const {
    /**
     * Each value is the stored key string itself, so renaming one means data saved under the old
     * key is no longer read back.
     */
    public static class SharedPreferences {
        public static final String JEREH_SHAREPREFERENCE = "jereh_sharePreference";
        public static final String OBJECT_SHAREPREFERENCE = "object_sharePreference";
        public static final String USER_INF = "user_info";
        public static final String AD_INFO = "ad_info";
        public static final String AD_KEY = "ad_key";
        public static final String VERSION_NAME = "version_name";
        public static final String AD_LINK_URL = "ad_link_url";
        public static final String AD_ID = "ad_id";
        public static final String AD = "ad";
        public static final String SEARCH_HISTORY = "search_history";
    }
}
