package statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Dark or light status-bar icons through the system flag of Android 6.0 and later.
 */
public class MarshmallowStatusBar {

    /**
     * @return false before Android 6.0, where the system has no such flag
     */
    public boolean setStatusBarMode(Activity activity, boolean dark) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
