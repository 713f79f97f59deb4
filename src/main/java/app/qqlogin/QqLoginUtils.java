/*
 * Static shortcut asking the shared login manager whether QQ is installed.
 */
package app.qqlogin;

import android.content.Context;

public class QqLoginUtils {
    public static boolean isQqInstalled(Context context) {
        return QqLoginManager.getInstance(context).isQqInstalled();
    }
}
