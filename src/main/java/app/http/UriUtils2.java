/*
 * Returns a query parameter, null when absent, or an empty string if the lookup throws.
 */
package app.http;

import android.net.Uri;

public class UriUtils2 {

    public static String getQueryParam(Uri uri, String key) {
        try {
            return uri.getQueryParameter(key);
        } catch (Exception e) {
            return "";
        }
    }
}
