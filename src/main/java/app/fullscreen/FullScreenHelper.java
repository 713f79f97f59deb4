/*
 * Toggles an activity between an edge-to-edge full-screen layout and a normal layout by setting
 * decor-view system UI flags, applying StatusBarHelper settings and hiding or showing an optional
 * toolbar.
 */
package app.fullscreen;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.eltalix.template.framestyle.StatusBarHelper;

public class FullScreenHelper {


    public static void setFullScreen(boolean isFullScreen, @NonNull Activity activity, @IdRes int toolbarId) {
        View window = activity.getWindow().getDecorView();
        // findViewById returns null when the id is not in the layout, hence the null checks below.
        View toolbar = activity.findViewById(toolbarId);
        if (isFullScreen) {
            window.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            StatusBarHelper.setStatusBarColor2(activity, 0,0);
            StatusBarHelper.setTranslucentStatus(activity, false);
            if (toolbar != null) {
                toolbar.setVisibility(View.GONE);
            }
        } else {
            StatusBarHelper.setStatusBarColor2(activity, 0, 0);
            StatusBarHelper.setTranslucentStatus(activity, false);
            // setSystemUiVisibility replaces the whole flag set rather than adding to it, so this
            // clears LAYOUT_FULLSCREEN left by the full-screen branch.
            window.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (toolbar != null) {
                toolbar.setVisibility(View.VISIBLE);
            }
        }
    }

}
