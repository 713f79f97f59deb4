/*
 * Formats epoch-millisecond timestamps as Chinese month-day or year-month-day strings and checks
 * whether a timestamp falls in the current calendar year, all in the default time zone.
 */
package com.eltalix.yanxishe.tools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {


    /**
     * 通过时间戳获取 X月X日的格式
     *
     * @param timeDate 时间戳
     * @return 返回格式化好的时间
     */
    public static String formatMonthDay(long timeDate) {
        try {
            // A fresh formatter per call means no SimpleDateFormat, which is not thread-safe, is
            // shared; format receives the long boxed as a Number.
            SimpleDateFormat sd = new SimpleDateFormat("MM月dd日");
            return sd.format(timeDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            // On failure a fixed error text is returned instead of an exception being thrown.
            return "时间戳格式化错误";
        }
    }

    /**
     * 通过时间戳获取 XXXX年X月X日的格式
     *
     * @param timeDate 时间戳
     * @return 返回格式化好的时间
     */
    public static String formatYearMonthDay(long timeDate) {
        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy年MM月dd日");
            return sd.format(timeDate);
        } catch (Exception ex) {
            ex.printStackTrace();
            return "时间戳格式化错误";
        }
    }

    /**
     * 根据时间判断是否是同年
     */
    public static boolean isSameYear(long timeDate) {
        Calendar pre = Calendar.getInstance();
        Date predate = new Date(timeDate);
        pre.setTime(predate);
        int preYear = pre.get(Calendar.YEAR);

        Calendar cal = Calendar.getInstance();
        Date cdate = new Date(System.currentTimeMillis());
        cal.setTime(cdate);
        int cYear = cal.get(Calendar.YEAR);

        // Month and day are ignored: any timestamp whose YEAR field equals the current one gives a
        // difference of 0 and therefore true.
        int year = cYear - preYear;
        if (year == 0) {
            return true;
        }
        return false;
    }

}
