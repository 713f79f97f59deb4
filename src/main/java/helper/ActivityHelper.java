package helper;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up and exit of pages that open over the current one without a transition (search):
 * the keyboard comes up with the page and resizes it, and leaving fades the page out.
 */
public class ActivityHelper {

    public static void setupWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public static void exitWithAnimation(Activity activity) {
        activity.finish();
        activity.overridePendingTransition(0, android.R.anim.fade_out);
    }
}
