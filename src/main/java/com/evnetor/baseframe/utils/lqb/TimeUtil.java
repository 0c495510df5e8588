package com.evnetor.baseframe.utils.lqb;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats times for display. Timestamps are milliseconds; "now" is the server's clock, which is
 * the phone's clock corrected by the difference taken from the socket heartbeat (setDiffTime), so
 * a wrong phone clock does not shift "today" and "yesterday".
 */
public class TimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Server time minus phone time, in milliseconds.
     */
    private static volatile long diffTime;

    /**
     * Takes the server's time from a heartbeat reply.
     */
    public static void setDiffTime(long serverTimestamp) {
        diffTime = serverTimestamp - System.currentTimeMillis();
    }

    public static long getServerTimestamp() {
        return System.currentTimeMillis() + diffTime;
    }

    /**
     * The same as getServerTimestamp.
     */
    public static long getServiceTimestamp() {
        return getServerTimestamp();
    }

    /**
     * As "yyyy-MM-dd HH:mm:ss".
     */
    public static String timestampToStr(long timestamp) {
        return timestampToStr(timestamp, DEFAULT_PATTERN);
    }

    public static String timestampToStr(long timestamp, String pattern) {
        return dateToStr(new Date(timestamp), pattern);
    }

    public static String dateToStr(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Reformats a "yyyy-MM-dd HH:mm:ss" time with pattern; other text is returned as it is.
     */
    public static String strToStr(String time, String pattern) {
        Date date = parse(time);
        return date == null ? time : dateToStr(date, pattern);
    }

    private static Date parse(String time) {
        try {
            return new SimpleDateFormat(DEFAULT_PATTERN, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * As "yyyy-MM-dd", from a timestamp written as a number, e.g. "1700000000000"; other text is
     * returned as it is.
     */
    public static String getYYYYMMdd(String timestamp) {
        try {
            return timestampToStr(Long.parseLong(timestamp), "yyyy-MM-dd");
        } catch (NumberFormatException e) {
            return timestamp;
        }
    }

    public static boolean isSameDay(long timestamp1, long timestamp2) {
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(timestamp1);
        Calendar calendar2 = Calendar.getInstance();
        calendar2.setTimeInMillis(timestamp2);
        return calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.DAY_OF_YEAR) == calendar2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether a "yyyy-MM-dd HH:mm:ss" time is on today's date; false for other text.
     */
    public static boolean isToday(String time) {
        Date date = parse(time);
        return date != null && isSameDay(date.getTime(), getServerTimestamp());
    }

    private static boolean isYesterday(long timestamp) {
        return isSameDay(timestamp + DAY, getServerTimestamp());
    }

    private static boolean isThisYear(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(getServerTimestamp());
        return calendar.get(Calendar.YEAR) == now.get(Calendar.YEAR);
    }

    /**
     * The date of a conversation's last message that is not from today: "昨天", "MM-dd" within
     * this year, "yyyy-MM-dd" before.
     */
    public static String getFormatDate(long timestamp) {
        if (isYesterday(timestamp)) {
            return "昨天";
        }
        return timestampToStr(timestamp, isThisYear(timestamp) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * The time header above chat messages: "HH:mm" today, "昨天 HH:mm", "MM月dd日 HH:mm" within
     * this year and "yyyy年MM月dd日 HH:mm" before.
     */
    public static String showMessageTopTime(long timestamp) {
        if (isSameDay(timestamp, getServerTimestamp())) {
            return timestampToStr(timestamp, "HH:mm");
        } else if (isYesterday(timestamp)) {
            return timestampToStr(timestamp, "昨天 HH:mm");
        }
        return timestampToStr(timestamp, isThisYear(timestamp) ? "MM月dd日 HH:mm" : "yyyy年MM月dd日 HH:mm");
    }

    /**
     * A publish time "yyyy-MM-dd HH:mm:ss" as people say it: "上午 HH:mm" or "下午 HH:mm" today,
     * "昨天", "MM-dd" within this year and "yyyy-MM-dd" before; "" if it cannot be read.
     */
    public static String getletTimeSay(String time) {
        Date date = parse(time);
        if (date == null) {
            return "";
        }
        long timestamp = date.getTime();
        if (isSameDay(timestamp, getServerTimestamp())) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return (calendar.get(Calendar.AM_PM) == Calendar.AM ? "上午 " : "下午 ") + dateToStr(date, "hh:mm");
        } else if (isYesterday(timestamp)) {
            return "昨天";
        }
        return dateToStr(date, isThisYear(timestamp) ? "MM-dd" : "yyyy-MM-dd");
    }

    /**
     * When someone was last online: "刚刚", "N分钟前", "N小时前" within a day, then "yyyy-MM-dd".
     */
    public static String showLastLoginTime(long timestamp) {
        long passed = getServerTimestamp() - timestamp;
        if (passed < MINUTE) {
            return "刚刚";
        } else if (passed < HOUR) {
            return passed / MINUTE + "分钟前";
        } else if (passed < DAY) {
            return passed / HOUR + "小时前";
        }
        return timestampToStr(timestamp, "yyyy-MM-dd");
    }

    /**
     * A duration in seconds as "mm:ss", or "HH:mm:ss" from an hour on.
     */
    public static String formatTimeStr(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * A recording's length in milliseconds as formatTimeStr writes it, e.g. 7000 gives "00:07".
     */
    public static String getReplyRecordTime(long millis) {
        return formatTimeStr(millis / 1000);
    }
}
