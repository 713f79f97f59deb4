/*
 * Returns true only for a non-null course whose state_control is 7 or 3. Any other value, or a
 * null course, returns false.
 */
package com.eltalix.yanxishe.modules.course.live.helper;

import com.eltalix.yanxishe.comdata.BDCourse;

public class LiveHelper {
    public static boolean isLiveActive(BDCourse bdCourse) {
        return bdCourse != null && (bdCourse.getState_control() == 7 || bdCourse.getState_control() == 3);
    }
}
