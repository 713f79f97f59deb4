/*
 * Asks the user before a download on a non-Wi-Fi connection and reports the answer through
 * OnWifiListener. With no network it only shows a toast and never calls the listener. On Wi-Fi it
 * answers true at once; otherwise it shows a confirmation dialog, where the positive button gives
 * true and any other button or a cancel gives false.
 */
package com.eltalix.yanxishe.modules.download.model;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.NetUtils;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;

public class DownloadNetDialogHelp {
    public interface OnWifiListener {
        void onWifiChecked(boolean isAgree);
    }

    private Activity activity;
    private MaterialDialog dialog;
    /**
     * Replaced on each call that reaches the dialog, so a second call while the dialog is open
     * sends the answer to the newer listener.
     */
    private OnWifiListener currentListener;

    public DownloadNetDialogHelp(Activity activity) {
        this.activity = activity;
    }

    public void showWifiDialog(OnWifiListener listener) {
        if (!NetUtils.isNetworkConnected()) {
            ToastUtils.show("网络异常");
            return;
        }

        if (NetUtils.isWifi()) { //非wifi下需要提示
            if (listener != null) {
                listener.onWifiChecked(true);
            }
            return;
        }

        // Built once per instance; the handlers report to the listener from the latest call.
        currentListener = listener;
        if (dialog == null) {
            dialog = new MaterialDialog.Builder(activity)
                    .content(R.string.download_need_wifi_info)
                    .negativeText(R.string.cancel)
                    .positiveText(R.string.download)
                    .onAny((dialog, which) -> onDialogAction(currentListener, dialog, which))
                    .cancelListener(dialog -> onDialogCancel(currentListener, dialog))
                    .build();
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Compares the enum constant's name, so the negative and neutral buttons both give false.
     */
    private static void onDialogAction(OnWifiListener listener, MaterialDialog dialog, DialogAction which) {
        if (listener != null) {
            listener.onWifiChecked(which.name().equals("POSITIVE"));
        }
    }

    private static void onDialogCancel(OnWifiListener listener, DialogInterface dialog) {
        if (listener != null) {
            listener.onWifiChecked(false);
        }
    }
}
