/*
 * Shows a progress dialog while AppUpdateService downloads an APK to apkPath, then lets the user
 * install it through the system package installer. In the optional mode the dialog's single button
 * sends the download to the background. In the forced mode the dialog cannot be closed by its
 * buttons, which are routed to onDialogAction. The download callback updates the dialog's progress
 * and dismisses it on finish. On success it also sets downloaded, which the forced dialog's
 * positive button checks.
 */
package app.pay2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.AppUpdateService;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;

import app.common.AppContextHolder;

import java.io.File;

public class AppUpdateHelper {
  private final String apkPath;
  private Activity activity;
  private final String downloadUrl;
  private String version;
  private MaterialDialog dialog;
  private boolean forceUpdate;
  /**
   * Volatile so the value written by the download callback is seen by the dialog handler,
   * whichever thread each runs on.
   */
  private volatile boolean downloaded;

  public AppUpdateHelper(Activity activity, String downloadUrl, String apkPath, String version,
      boolean forceUpdate) {
    this.activity = activity;
    this.downloadUrl = downloadUrl;
    this.version = version;
    this.apkPath = apkPath;
    this.forceUpdate = forceUpdate;
  }

  private void onDownloadComplete() {
    EltaLixLog.logInfo("UpdateApkHelper.onComplete---");
    installApk(apkPath);
  }

  /**
   * 安装newApk
   */
  public static void installApk(String filePath) {
    // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is needed to start the installer
    // from outside an activity.
    Context context = AppContextHolder.getInstance().getContext();
    if (context == null) {
      return;
    }
    Intent apkIntent = new Intent(Intent.ACTION_VIEW);
    File apkFile = new File(filePath);
    // The file provider supplies a URI the installer can read, and the MIME type marks the data as
    // an Android package.
    Uri apkUri = EltaLixFileProvider.getUriForIntent(apkIntent, apkFile, false);
    apkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    apkIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
    context.startActivity(apkIntent);
  }

  /**
   * Used only by the forced-update dialog. The positive button installs from apkPath once the
   * download has finished, and any
   * other button exits the app when the activity is MainActivity.
   */
  private void onDialogAction(MaterialDialog dialog, DialogAction which) {
    if (which == DialogAction.POSITIVE) {
      if (downloaded) {
        onDownloadComplete();
      }
    } else {
      if (activity instanceof MainActivity) {
        ((MainActivity)activity).exitApp();
      }
    }
  }

  public void startUpdate() {
    if (!forceUpdate) {
      // Determinate bar from 0 to 100, matching the progress values passed to onProgress.
      dialog = new MaterialDialog.Builder(activity).content(R.string.update_please_waiting)
          .progress(false, 100)
          .cancelable(false)
          .negativeText(R.string.update_background)
          .show();
    } else {
      AppUpdateHelper self = this;
      // autoDismiss(false) keeps the dialog open after a button press, so a positive press before
      // the download ends leaves it showing.
      dialog = new MaterialDialog.Builder(activity)
          .content(R.string.update_please_waiting)
          .progress(false, 100)
          .cancelable(false)
          .positiveText(R.string.update_sure)
          .negativeText(R.string.update_exit)
          .autoDismiss(false)
          .onAny((dialog, which) -> self.onDialogAction(dialog, which))
          .show();
    }

    AppUpdateService.startUpdate(activity, downloadUrl, apkPath, version,
        new AppUpdateService.DownloadCallback() {
          @Override
          public void onFinished(boolean isSuccess) {
            dialog.dismiss();
            if (!isSuccess) {
              ToastUtils.showLong("更新不成功");
            } else {
              downloaded = true;
            }
          }

          @Override
          public void onProgress(int progress) {
            dialog.setProgress(progress);
          }
        });
  }
}
