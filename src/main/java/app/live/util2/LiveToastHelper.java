/*
 * Decides whether the exit toast held by CourseDetailHolder should be shown. For toast type 1, the
 * toast counts as valid only while its end time, in seconds, is still in the future. For toast
 * type 0, it is shown until a preference flag is saved. The flag key joins the user id, the course
 * id, "_" and hasYzNum.
 */
package app.live.util2;

import com.eltalix.yanxishe.modules.course.live.entity.LiveRewardInfo;
import com.eltalix.yanxishe.modules.course.live.entity.LiveToastInfo;

import account.AccountManager;
import app.common.PreferenceUtils;
import app.course.detail.CourseDetailHolder;

public class LiveToastHelper {
    /**
     * Returns false when no exit toast is held.
     */
    private static boolean isToastType(int type) {
        LiveRewardInfo toast = CourseDetailHolder.getInstance().getExitToast();
        if (toast == null) {
            return false;
        }
        return toast.getToast_type() == type;
    }

    public static boolean isToastValid() {
        if (!isToastType(1)) {
            return false;
        }
        LiveRewardInfo toast = CourseDetailHolder.getInstance().getExitToast();
        if (toast == null) {
            return false;
        }
        LiveToastInfo info = toast.getToast_info();
        if (info == null) {
            return false;
        }
        // An end time of 0 counts as no end time, so the toast is invalid.
        if (info.getEnd_time() == 0) {
            return false;
        }
        return TimeUtils.isInFuture(info.getEnd_time());
    }

    public static boolean shouldShowToast() {
        if (!isToastType(0)) {
            return false;
        }

        if (!CourseDetailHolder.getInstance().hasCourseDetail()) {
            return false;
        }
        // The key must match the one built in saveToastShown, or a shown toast will appear again.
        return !PreferenceUtils.getBoolean2(AccountManager.getInstance().getUid2() + CourseDetailHolder.getInstance().getCourseId() + "_" + CourseDetailHolder.getInstance().hasYzNum());
    }

    public static void saveToastShown(boolean shown) {
        // Nothing is saved when no exit toast is held.
        if (CourseDetailHolder.getInstance().hasExitToast()) {
            PreferenceUtils.putBoolean2(AccountManager.getInstance().getUid2() + CourseDetailHolder.getInstance().getCourseId() + "_" + CourseDetailHolder.getInstance().hasYzNum(), shown);
        }
    }
}
