/*
 * Shows the review-rule hint at most once a week. A boolean is kept through SPUtils under a key
 * built from this week's Monday at 01:00. shouldWarn reads that key and setWarnMark sets it. A new
 * week gives a new key, so the hint comes back.
 */
package com.eltalix.yanxishe.modules.exercise.heper;

import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.SPUtils;

import java.util.Calendar;

public class ReviewTimeHelper {
    private static final String REVIEW_MARK = "review_mark";

    /**
     * 是否应该提示点评规则
     */
    public static boolean shouldWarn(){
        return  !SPUtils.getBooleanFromContext(REVIEW_MARK+getTimesWeekmorning(), ApplicationContextHolder.getInstance().getApplication(), false);
    }

    /**
     * 本周不需要再提示
     */
    public static void setWarnMark(){
        SPUtils.putBooleanToContext(REVIEW_MARK+getTimesWeekmorning(),true,ApplicationContextHolder.getInstance().getApplication());
    }

    /**
     * 获得当周的周一 1点
     * @return The weekmorning
     */
    static String getTimesWeekmorning(){
        String weekmorning = "";
        try {
            Calendar cal = Calendar.getInstance();
            // With Monday as the first day of the week, setting DAY_OF_WEEK to Monday moves to the
            // current week's Monday. On a Sunday that is six days back, not one day forward.
            cal.setFirstDayOfWeek(Calendar.MONDAY);
            cal.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            cal.set(Calendar.HOUR_OF_DAY, 1);
            cal.set(Calendar.MINUTE, 0);
            cal.set(Calendar.SECOND, 0);
            // Date.toString goes down to seconds, so the milliseconds left unset do not change the
            // key; it includes the time zone, so a zone change gives a new key.
            weekmorning = cal.getTime().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return weekmorning;
    }

}
