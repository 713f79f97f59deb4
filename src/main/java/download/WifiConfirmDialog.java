/*
 * Asks before downloading off Wi-Fi. On Wi-Fi the callback gets true at once; on another
 * connection a dialog decides; with no network only a toast is shown and the callback is never
 * called.
 */
package download;

import android.app.Activity;
import android.content.DialogInterface;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.course.R;

import app.common.NetworkUtils;

public class WifiConfirmDialog {

    private Activity activity;

    private MaterialDialog dialog;
    private ConfirmCallback currentCallback;

    public WifiConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only the positive button yields true; the negative or neutral button yields false.
     */
    private static void onDialogAction(ConfirmCallback callback, MaterialDialog dialog, DialogAction which) {
        if (callback != null) {
            callback.onResult(which.name().equals("POSITIVE"));
        }
    }

    /**
     * Dismissing the dialog without a button also reports false.
     */
    private static void onDialogCancel(ConfirmCallback callback, DialogInterface dialogInterface) {
        if (callback != null) {
            callback.onResult(false);
        }
    }

    public void showWifiConfirm(ConfirmCallback callback) {
        if (NetworkUtils.isNetworkConnected()) {
            if (NetworkUtils.isWifi()) {
                if (callback != null) {
                    callback.onResult(true);
                }
            } else {
                // The dialog is built once per instance; it reports to the callback of the latest
                // call.
                currentCallback = callback;
                if (dialog == null) {
                    dialog = new MaterialDialog.Builder(activity).content(R.string.download_need_wifi_info).negativeText(R.string.cancel).positiveText(R.string.download).onAny((dialog, which) -> onDialogAction(currentCallback, dialog, which)).cancelListener(dialogInterface -> onDialogCancel(currentCallback, dialogInterface)).build();
                }
                // A dialog already on screen is not shown again. Its result goes to the callback
                // stored above, so an earlier caller whose dialog is still open receives nothing.
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        } else {
            ToastUtils.showShort("网络异常");
        }
    }

    public interface ConfirmCallback {

        void onResult(boolean confirm);
    }
}
