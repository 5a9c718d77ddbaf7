package com.valdafen.wm.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Publish times as friendly text relative to now.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    /**
     * Parses the time with the format and returns "刚刚", "N分钟前", "N小时前" (today), "昨天 HH:mm",
     * "MM-dd HH:mm" (this year) or "yyyy-MM-dd". Text that does not parse gives an empty text.
     */
    public static String getFriendlyTimeSpanByNow(String time, DateFormat format) {
        if (time == null) {
            return "";
        }
        Date date;
        try {
            date = format.parse(time);
        } catch (ParseException e) {
            return "";
        }
        long now = System.currentTimeMillis();
        long span = now - date.getTime();
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        }
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long startOfToday = today.getTimeInMillis();
        if (date.getTime() >= startOfToday) {
            return span / HOUR + "小时前";
        } else if (date.getTime() >= startOfToday - 24 * HOUR) {
            return new SimpleDateFormat("昨天 HH:mm").format(date);
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }
}
