package com.jruilibrary.form.check;

import java.util.regex.Pattern;

/**
 * Stand-in for the maker's UI library (not served by any registry): form field checks.
 * isPhoneNum: a mainland mobile number, 11 digits starting 13-19; isEmail: name@domain.tld;
 * isChinese: only Chinese characters (at least one).
 */
public class RoutineVerification {
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
    private static final Pattern CHINESE = Pattern.compile("^[\\u4e00-\\u9fa5]+$");

    public static boolean isPhoneNum(String text) {
        return text != null && PHONE.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isChinese(String text) {
        return text != null && CHINESE.matcher(text).matches();
    }
}
