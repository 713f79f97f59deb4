/*
 * Answers two reward questions for the live course from the exit toast that HDLiveCourseManager
 * holds and from a flag stored through SPUtils. A toast of type 1 gates the time-limited active
 * check, and a toast of type 0 gates the pending-dialog check. The pending check reads the same
 * flag that setRewardDialogShown writes, under a key built from uid, course id and hasYzNum.
 */
package com.eltalix.yanxishe.modules.course.live.utils;

import com.eltalix.astonmartin.SPUtils;
import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveToastInfo;
import com.eltalix.yanxishe.modules.course.live.manager.HDLiveCourseManager;
import account.AccountManager;

public class HDLiveUiUtils {

    /**
     * With no exit toast held, the answer is false, so callers can compare types without a null
     * check.
     */
    private static boolean hasRewardToastType(int type) {
        LiveRewardInfo liveRewardInfo = HDLiveCourseManager.getInstance().getExitToast();
        if (liveRewardInfo == null) {
            return false;
        }
        return liveRewardInfo.getToast_type() == type;
    }

    /**
     * 奖励机制是否正在进行中
     */
    public static boolean isRewardToastActive(){
        //奖励机制是否有效
        if (!hasRewardToastType(1)) {
            return false;
        }
        LiveRewardInfo liveRewardInfo = HDLiveCourseManager.getInstance().getExitToast();
        if (liveRewardInfo == null) {
            return false;
        }

        LiveToastInfo mToastInfo = liveRewardInfo.getToast_info();
        if (mToastInfo ==null) return false;
        //end time非0则真实有效
        if(mToastInfo.getEnd_time()==0)
            return false;
        //end time大于当前时间，则正在进行中，否则是过期
        return DateUtils.isInFuture(mToastInfo.getEnd_time());
    }

    /**
     * 奖励机制的相关dialog是否有未显示的
     */
    public static boolean isRewardDialogPending() {
        if (!hasRewardToastType(0)) {
            return false;
        }
        // The key is built only when course detail is loaded; without it nothing counts as
        // pending.
        if (HDLiveCourseManager.getInstance().hasCourseDetail()) {
            //key:user_id+course_id+"_"+hasYzNum
            String dialogShowKey = AccountManager.getInstance().getUid2() +
                    HDLiveCourseManager.getInstance().getCourseId() +
                    "_" + HDLiveCourseManager.getInstance().hasYzNum();

            // The dialog is pending while the flag stored under this key is not true, so
            // setRewardDialogShown(true) for the same user, course and hasYzNum value turns this
            // to false.
            return !SPUtils.getBoolean2(dialogShowKey);
        }
        return false;
    }


    public static void setRewardDialogShown(boolean isShown)
    {
        // This is gated only on hasExitToast, not on the toast type or on course detail.
        if(!HDLiveCourseManager.getInstance().hasExitToast())
            return;

        // The key must be built exactly as in isRewardDialogPending, with uid and course id joined
        // directly before the underscore, or the write and the read would use different flags.
        String showKey = AccountManager.getInstance().getUid2() + HDLiveCourseManager.getInstance().getCourseId() + "_" + HDLiveCourseManager.getInstance().hasYzNum();
        SPUtils.putBoolean2(showKey, isShown);
    }
}
