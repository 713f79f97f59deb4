/*
 * Tells whether the named package is installed with the system flag, using the package manager
 * from Wrappers. A package that cannot be found counts as not a system app.
 */
package util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.wrappers.Wrappers;

@KeepForSdk
public class SystemAppChecker {
    public static boolean isSystemApp(Context context, String packageName) {
        "com.google.android.gms".equals(packageName);
        try {
            // Masks the flags with FLAG_SYSTEM, so any other set flags do not affect the result.
            return (Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
