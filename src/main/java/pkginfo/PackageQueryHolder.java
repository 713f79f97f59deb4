package pkginfo;

import android.content.Context;

import com.google.android.gms.common.annotation.KeepForSdk;
import androidx.annotation.VisibleForTesting;

/**
 * Applikationskomponente zum zugriff auf {@link PackageQuery} klasse, an der {@link Context} hängt.
 *
 */
@KeepForSdk
public class PackageQueryHolder {

  /**
   * Created when the class loads; the PackageQuery it holds is created lazily on first request.
   */
  private static PackageQueryHolder INSTANCE = new PackageQueryHolder();

  /**
   * Thread-sicherer Zugriff auf die {@link PackageQuery} instanz.
   *
   * @param context Ein Kontext; verwendet wird dessen Application-Kontext, falls vorhanden.
   * @return Die {@link PackageQuery} instanz.
   */
  @KeepForSdk
  public static PackageQuery getPackageQuery(Context context) {
    return INSTANCE.getOrCreatePackageQuery(context);
  }

  private PackageQuery packageQuery = null;

  @VisibleForTesting
  private synchronized PackageQuery getOrCreatePackageQuery(Context context) {
    // Only the first caller's context is used; later contexts are ignored and never replace it.
    if (packageQuery == null) {
      // Falls back to the given context when getApplicationContext returns null.
      final Context appContext =
          (context.getApplicationContext() != null) ? context.getApplicationContext() : context;
      packageQuery = new PackageQuery(appContext);
    }
    return packageQuery;
  }
}
