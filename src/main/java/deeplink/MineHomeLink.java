/*
 * Holds a second fixed deep-link Uri, also parsed once when the class loads.
 */
package deeplink;

import android.net.Uri;

public class MineHomeLink {

    public static Uri uri = Uri.parse("yanxishe://home/mine");
}
