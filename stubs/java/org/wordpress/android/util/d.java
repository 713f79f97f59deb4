// Stands in for a shrunk WordPress-Utils-Android name (org.wordpress.android.util, minified as d in
// the app's build): whether a string is a network (http/https) URL.
package org.wordpress.android.util;

import android.text.TextUtils;

public class d {
    public static boolean a(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
