/*
 * Switches an activity window between full-screen and stable layout, and shows or hides one view
 * that is looked up by id on each call.
 */
package com.eltalix.yanxishe.web.utils;

import android.app.Activity;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

import com.eltalix.template.framestyle.StatusBarHelper;

public class StyleUtils {


    /**
     * Switches the window between full-screen layout (view with the given id hidden)
     * and stable layout (view shown); the status bar keeps light-mode icons in both.
     */
    public static void setFullScreen(boolean fullscreen, @NonNull Activity activity, @IdRes int viewId) {

        View decorView = activity.getWindow().getDecorView();
        View view = activity.findViewById(viewId);

        if (fullscreen) {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Both branches pass the same status bar color arguments and turn translucency off;
            // only the system UI flags and the view's visibility differ.
            StatusBarHelper.setStatusBarColor(activity, 0x00, 0x00);
            StatusBarHelper.setTranslucentStatus(activity, false);
            // findViewById returns null when the id is not in the current hierarchy, so the
            // visibility change is skipped.
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            StatusBarHelper.setStatusBarColor(activity, 0x00, 0x00);
            StatusBarHelper.setTranslucentStatus(activity, false);
            // setSystemUiVisibility replaces the whole flag set, so LAYOUT_STABLE here also drops
            // the LAYOUT_FULLSCREEN flag the other branch set.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

    }


    /**
     * GONE takes the view out of layout, unlike INVISIBLE; an id that is not found leaves
     * everything unchanged.
     */
    public static void setViewHidden(boolean hide, @NonNull Activity activity, @IdRes int viewId) {

        View view = activity.findViewById(viewId);

        if (hide) {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
        } else {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }

    }

}
