// Stands in for WordPress-Utils-Android (org.wordpress.android.util): DisplayUtils.dpToPx.
package org.wordpress.android.util;

import android.content.Context;

public final class DisplayUtils {
    private DisplayUtils() {
    }

    public static int dpToPx(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
