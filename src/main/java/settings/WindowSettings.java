package settings;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * The screen brightness of a player screen's window, 0-255, or -1 while the window follows the
 * system setting.
 */
public final class WindowSettings {

    private WindowSettings() {
    }

    public static int getValue(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        return brightness < 0 ? -1 : Math.round(brightness * 255);
    }

    /**
     * Gives the window the system's current brightness, so the player's brightness gesture starts
     * from the level the user sees.
     */
    public static void applyDefault(Activity activity) {
        int system = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = system / 255f;
        activity.getWindow().setAttributes(params);
    }
}
