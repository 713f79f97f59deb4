/*
 * Network callback for a bottom dialog's submit request. It holds the dialog weakly; on success it
 * notifies the dialog's result callback and dismisses the dialog, and on failure it reports the
 * error. The silent flag suppresses the result notification and the toast, but on failure it is
 * what makes the dialog dismiss.
 */
package trtc;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.SubmitResultData;

import java.lang.ref.WeakReference;

import app.live.util.ApiErrorReporter;
import callback.NetCallback;

/**
 * Dialog页面提交回调函数基类
 *
 */
public class SubmitResultCallback extends NetCallback<SubmitResultData> {

    protected WeakReference<BaseTrtcBttomDialog> dialogRef = null;
    private boolean silent;
    private String tag;


    public SubmitResultCallback(BaseTrtcBttomDialog dialog, boolean silent, String tag) {
        this.dialogRef = new WeakReference<>(dialog);
        this.silent = silent;
        this.tag = tag;
    }

    /**
     * Assumes the dialog is still referenced; it is called only after isDialogAdded succeeds.
     */
    private String getDialogName() {
        return dialogRef.get().getClass().getSimpleName();
    }

    protected boolean isDialogAdded() {
        return dialogRef != null && dialogRef.get() != null && dialogRef.get().isAdded();
    }

    @Override
    public void onSuccess(int code, SubmitResultData submitData) {
        // Dialog work is skipped if the dialog was collected or detached, yet the toast below
        // still shows.
        if (isDialogAdded()) {
            BaseTrtcBttomDialog dialog = dialogRef.get();
            if (dialog.resultCallback != null && !silent) {
                dialog.resultCallback.onResultConfirm(dialog.getClass());
            }

            dialogRef.get().dismiss();

        }

        if (!silent && !TextUtils.isEmpty(submitData.getToast())) {
            ToastUtils.showLongStatus(submitData.getToast(), ToastUtils.ToastStatus.SUCCESS);
        }
    }

    @Override
    public void onFail(int code, Throwable throwable) {
        if (isDialogAdded()) {
            ApiErrorReporter.reportApiError(throwable, tag, 107, getDialogName());
            if (silent) {
                dialogRef.get().dismiss();
            }
        }
    }
}
