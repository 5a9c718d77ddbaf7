package com.valdafen.wm.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Turns a publish time into the short text shown in lists ("刚刚", "5分钟前", "3小时前" ...).
 * A null time (text that did not parse) gives an empty text.
 */
public class JEREHCommonDateTools {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Within an hour: minutes ago; within a day: hours ago; within a week: days ago; otherwise the
     * date, without the year when it is this year.
     */
    public static String convertDateToText(Date date) {
        if (date == null) {
            return "";
        }
        long span = System.currentTimeMillis() - date.getTime();
        if (span < MINUTE) {
            return "刚刚";
        } else if (span < HOUR) {
            return span / MINUTE + "分钟前";
        } else if (span < DAY) {
            return span / HOUR + "小时前";
        } else if (span < 7 * DAY) {
            return span / DAY + "天前";
        }
        return new SimpleDateFormat(isThisYear(date) ? "MM-dd" : "yyyy-MM-dd").format(date);
    }

    /**
     * Within a day as in convertDateToText; otherwise the full date and time.
     */
    public static String convertDateToText2(Date date) {
        if (date == null) {
            return "";
        }
        long span = System.currentTimeMillis() - date.getTime();
        if (span < DAY) {
            return convertDateToText(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
    }

    private static boolean isThisYear(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR);
    }
}
