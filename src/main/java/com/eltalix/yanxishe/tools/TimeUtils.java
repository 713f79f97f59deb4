/*
 * Formats millisecond timestamps as Chinese month-day or year-month-day text, and tells whether a
 * timestamp falls in the current calendar year. All of it uses the default time zone.
 */
package com.eltalix.yanxishe.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 描述： 时间工具类
 */
public class TimeUtils {

    /**
     * 月、日格式化
     */
    public static String formatMonthDay(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
            // The long is boxed to a Long, which SimpleDateFormat takes as epoch milliseconds. On
            // any failure the Chinese error text is returned instead of throwing.
            return format.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "时间戳格式化错误";
        }
    }

    /**
     * 年月日格式化
     */
    public static String formatYearMonthDay(long time) {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
            return format.format(time);
        } catch (Exception e) {
            e.printStackTrace();
            return "时间戳格式化错误";
        }
    }

    /**
     * 是否同年
     */
    public static boolean isSameYear(long time) {
        // Compares calendar years only, so 31 December and the next 1 January give false.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(time));
        int oldestDateYear = calendar.get(Calendar.YEAR);
        calendar.setTime(new Date(System.currentTimeMillis()));
        int currentDateYear = calendar.get(Calendar.YEAR);
        return currentDateYear - oldestDateYear == 0;
    }


}
