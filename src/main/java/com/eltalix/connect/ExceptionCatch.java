/*
 * Returns the named query parameter of a Uri, or an empty string when the lookup throws for any
 * reason.
 */
package com.eltalix.connect;

import android.net.Uri;

public class ExceptionCatch {
    public static String getQueryParameterSafe(Uri uri, String name) {
        try {
            return uri.getQueryParameter(name);
        } catch (Exception e) {
            return "";
        }
    }
}
