// Stand-in of Alipay mPaaS Nebula's H5StatusBarUtils (see README): whether a page can draw under a
// translucent status bar (from Android 5 on) and the status bar's height (the system dimension, 0 when
// unknown).
package com.alipay.mobile.nebula.util;

import android.content.Context;
import android.os.Build;

public class H5StatusBarUtils {

    public static boolean isSupport() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
