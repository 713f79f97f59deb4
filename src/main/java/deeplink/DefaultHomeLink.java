/*
 * Holds one parsed deep-link Uri, built once when the class loads.
 */
package deeplink;

import android.net.Uri;

public class DefaultHomeLink {

    public static Uri uri = Uri.parse("yanxishe://home/default");
}
