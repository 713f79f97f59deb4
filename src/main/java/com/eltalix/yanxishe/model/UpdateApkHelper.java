/*
 * Shows a progress dialog while AppUpdateService downloads an APK, then lets the user install it
 * through the system package installer. showUpdateDialog builds the dialog and starts the
 * download. The DownloadCallback moves the progress bar, dismisses the dialog when the download
 * ends and sets downloaded on success. In forced mode the dialog buttons go to onDialogAction,
 * which installs only once downloaded is set, or exits through MainActivity.
 */
package com.eltalix.yanxishe.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ApplicationContextHolder;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.customer.AppUpdateService;
import com.eltalix.yanxishe.modules.main.MainActivity;
import com.eltalix.yanxishe.tools.EltaLixFileProvider;

import java.io.File;

public class UpdateApkHelper {
    private final String apkPath;
    private final String apkUrl;
    private boolean forceUpdate;
    private Activity activity;
    private String fileName;
    private MaterialDialog dialog;
    /**
     * Volatile so that the write in the download callback is visible to the read in the dialog
     * button handler.
     */
    private volatile boolean downloaded;

    public UpdateApkHelper(Activity activity, String apkUrl, String apkPath, String fileName, boolean forceUpdate) {
        this.activity = activity;
        this.apkUrl = apkUrl;
        this.fileName = fileName;
        this.apkPath = apkPath;
        this.forceUpdate = forceUpdate;
    }

    private void onDownloadComplete() {
        KLog.i("UpdateApkHelper.onComplete---");
        installApk(apkPath);
    }

    public static void installApk(String path) {
        Context context = ApplicationContextHolder.getInstance().getApplication();
        // With no Application available, the install is silently skipped.
        if (context == null) {
            return;
        }


        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = EltaLixFileProvider.getUriForIntent(intent, new File(path), false);
        // This flag is needed because the Activity is started from the Application context rather
        // than from an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    private void onDialogAction(MaterialDialog dialog, DialogAction action){


        // Pressing install before the download has finished does nothing.
        if (action == DialogAction.POSITIVE) {
            //立即安装
            if (downloaded) {
                onDownloadComplete();
            }
        } else {
            //关闭应用
            if (activity instanceof MainActivity) {
                ((MainActivity) activity).exitApp();
            }
        }
    }

    public void showUpdateDialog() {
        final UpdateApkHelper helper = this;

        // Without forceUpdate there is only a background button and no onAny handler, so this
        // helper never starts the install in that mode.
        if (!forceUpdate) {
            dialog = new MaterialDialog.Builder(activity)
                    .content(R.string.update_please_waiting)
                    .progress(false, 100)
                    .cancelable(false)
                    .negativeText(R.string.update_background)
                    .show();
        } else {
            // autoDismiss(false) keeps the dialog open after a button press, so an install tap
            // made before the download finishes leaves it showing. Inside the lambda, dialog is
            // the callback parameter, not the field.
            dialog = new MaterialDialog.Builder(activity)
                    .content(R.string.update_please_waiting)
                    .progress(false, 100)
                    .cancelable(false)
                    .positiveText(R.string.update_sure)
                    .negativeText(R.string.update_exit)
                    .autoDismiss(false)
                    .onAny((dialog, which) -> {
                        helper.onDialogAction(dialog,which);
                    })
                    .show();
        }
        AppUpdateService.startUpdate(activity, apkUrl, apkPath, fileName, new AppUpdateService.DownloadCallback() {
            @Override
            public void onProgress(int progress) {
                // Progress is measured against the maximum of 100 set on both dialogs.
                dialog.setProgress(progress);
            }

            @Override
            public void onFinished(boolean isSuccess) {
                // The dialog closes on both success and failure; only success marks the APK as
                // ready for installApk.
                dialog.dismiss();
                if (!isSuccess) {
                    ToastUtils.show("更新不成功");
                } else {
                    downloaded = true;
                }
            }
        });
    }
}
