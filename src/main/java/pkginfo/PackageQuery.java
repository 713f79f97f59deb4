package pkginfo;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.common.annotation.KeepForSdk;

/**
 * 一个包装了pkgmanager的类.
 *
 */
@KeepForSdk
public class PackageQuery {
  /**
   * Held for the wrapper's lifetime; PackageQueryHolder passes the application context when one
   * exists, so no activity is kept alive.
   */
  private final Context context;

  /**
   * Creates a wrapper around the given context.
   *
   * @param context The context used to access the package manager.
   */
  public PackageQuery(Context context) {
    this.context = context;
  }

  /**
   * Wrapper for {@link PackageManager#getApplicationInfo(String, int)}, delegated to the context.
   */
  @KeepForSdk
  public ApplicationInfo getApplicationInfo2(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    // Throws NameNotFoundException when the package cannot be found; callers must handle it.
    return context.getPackageManager().getApplicationInfo(packageName, flags);
  }

  /**
   * Wrapper for {@link
   * PackageManager#getApplicationLabel(android.content.pm.ApplicationInfo)}, delegated to the
   * context.
   */
  @KeepForSdk
  public CharSequence getApplicationLabel2(String packageName)
      throws PackageManager.NameNotFoundException {
    // Looks up the ApplicationInfo with flags 0 first, so a missing package throws instead of
    // producing a label.
    return context.getPackageManager()
        .getApplicationLabel(context.getPackageManager().getApplicationInfo(packageName, 0));
  }

  /**
   * Wrapper for {@link PackageManager#getPackageInfo(String, int)}, delegated to the context.
   */
  @KeepForSdk
  public PackageInfo getPackageInfo3(String packageName, int flags)
      throws PackageManager.NameNotFoundException {
    return context.getPackageManager().getPackageInfo(packageName, flags);
  }
}
