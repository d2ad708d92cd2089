/*
 * Formats epoch-millisecond timestamps into fixed date and time patterns, and turns the gap
 * between a timestamp and now into relative labels. Every pattern is held in a static
 * SimpleDateFormat that uses the default locale and time zone. These instances carry mutable
 * state, so they must not be used from several threads at once.
 */
package com.lanrevex.finance.utils;

import java.text.SimpleDateFormat;

public class DateFormatUtil {
	private static final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
	private static final SimpleDateFormat minuteFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private static final SimpleDateFormat shortTimeFormat = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat hourFormat = new SimpleDateFormat("yyyy-MM-dd HH");
	private static final SimpleDateFormat yearMonthFormat = new SimpleDateFormat("yyyy年MM月");
	private static final SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
	private static final SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
	private static final SimpleDateFormat monthDayTimeFormat = new SimpleDateFormat("MM-dd HH:mm");
	private static final SimpleDateFormat monthDayFormat = new SimpleDateFormat("MM-dd");
	private static final SimpleDateFormat timeOfDayFormat = new SimpleDateFormat("HH:mm");
	private static final SimpleDateFormat secondsFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private static final String TAG = DateFormatUtil.class.getSimpleName();

	/**
	 * format(Object) accepts the boxed long as milliseconds since the epoch.
	 */
	public static String formatDate(long timestamp) {
		return dayFormat.format(timestamp);
	}

	public static String formatDateMinute(long timestamp) {
		return minuteFormat.format(timestamp);
	}

	public static String formatMonthDayTime(long timestamp) {
		return monthDayTimeFormat.format(timestamp);
	}

	public static String formatMonthDay(long timestamp) {
		return monthDayFormat.format(timestamp);
	}

	public static String formatTimeOfDay(long timestamp) {
		return timeOfDayFormat.format(timestamp);
	}

	public static String formatDateSeconds(long timestamp) {
		return secondsFormat.format(timestamp);
	}

	public static String formatRelative(long timestamp) {
		// Gives whole minutes elapsed, truncated. A timestamp in the future gives a negative
		// value.
		long delta = (System.currentTimeMillis() - timestamp) / (1000 * 60);
		// For example, 90 minutes ago gives delta 90, and 90/60 = 1 yields "1小时前". 30 hours ago
		// gives 1800, which falls between 1440 and 2880 and yields "昨天". Anything two days old or
		// older falls back to yyyy-MM-dd.
		return delta <= 0    ? "刚刚"
				: delta < 60   ? delta + "分钟前"
				: delta < 24*60  ? (delta / 60) + "小时前"
				: delta < 2*24*60 ? "昨天"
				: formatDate(timestamp);
	}
	
	/**
     * 一天以内显示时分，否则显示月日
     * @param timestamp
     * @return
     */
    public static String formatSmart(long timestamp) {
    	long delta = (System.currentTimeMillis() - timestamp) / (1000 * 60);
        // Any delta below 24*60 minutes, including future times, shows HH:mm. One day or more
        // shows MM-dd.
        return delta <= 0    ? formatTimeOfDay(timestamp)
                : delta < 60   ? formatTimeOfDay(timestamp)
                : delta < 24*60  ? formatTimeOfDay(timestamp)
                : delta < 2*24*60 ? formatMonthDay(timestamp)
                : formatMonthDay(timestamp);
    }
    
	public static boolean isOneDayApart(long curTime, long lastTime) {
		// True only when lastTime is at least 86,400,000 ms after curTime. If lastTime is earlier,
		// the delta is negative and the result is false.
		long delta = lastTime - curTime;
		return delta >= 24 * 60 *60 * 1000;
	}

	public static boolean isOneWeekApart(long curTime, long lastTime) {
		long delta = lastTime - curTime;
		// 7*24*60*60*1000 = 604,800,000 still fits in an int, so the product does not overflow
		// before it is widened.
		return delta >= 7 * 24 * 60 *60 * 1000;

	}
}
