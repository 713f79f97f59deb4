/*
 * Tells whether a time given in seconds since the epoch lies after the current moment.
 */
package com.eltalix.yanxishe.modules.course.live.utils;

import java.util.Date;

public class DateUtils {

    /**
     * @param time 单位秒
     * @return boolean
     */
    public static boolean isInFuture(long time)
    {
        Date date = new Date(time*1000L);
        Date now = new Date();

        return date.after(now);
    }

}
