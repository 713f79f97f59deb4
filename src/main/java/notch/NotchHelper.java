package notch;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Display-cutout (notch) handling of the full-screen video pages: in landscape the video may lay
 * out into the cutout's short edges, in portrait the window keeps the system default.
 */
public class NotchHelper {

    /**
     * -1 where the system's display-cutout API (Android 9+) is there for the page to set the mode;
     * 0 on older systems, which have no cutout handling.
     */
    public static int getNotchMode(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? -1 : 0;
    }

    public static void setNotchLandscape(Activity activity) {
        setCutoutMode(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES);
    }

    public static void setNotchPortrait(Activity activity) {
        setCutoutMode(activity, WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT);
    }

    private static void setCutoutMode(Activity activity, int mode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        WindowManager.LayoutParams attributes = activity.getWindow().getAttributes();
        attributes.layoutInDisplayCutoutMode = mode;
        activity.getWindow().setAttributes(attributes);
    }
}
