package com.eltalix.astonmartin;

/**
 * The status bar height of {@link DisplayUtil}, for pages that pad their content below it.
 */
public class StatusBarUtils {

    public static int getStatusBarHeight() {
        return DisplayUtil.getInstance().getStatusBarHeight();
    }
}
