/*
 * Turns the result of a dialog's submit request into UI effects. On success it notifies the
 * dialog's result callback, dismisses the dialog and shows the server's toast; on failure it logs
 * the error and, for quiet dialogs, dismisses. The dialog is held weakly so a pending request does
 * not keep it alive, and each dialog access is gated on the dialog still being added.
 */
package com.eltalix.yanxishe.modules.trtc.live.dialog;

import android.text.TextUtils;

import com.eltalix.astonmartin.ToastUtils;
import com.eltalix.connect.uicallback.CallBackBinderAndRefresh;
import com.eltalix.yanxishe.modules.trtc.live.dialog.base.BaseTrtcBttomDialog;
import com.eltalix.yanxishe.modules.trtc.live.entity.SubmitResultData;
import com.eltalix.yanxishe.modules.trtc.live.utils.ExceptionMsgLogUtils;

import java.lang.ref.WeakReference;

public class DialogCallBackBinderInTrtcRoom extends CallBackBinderAndRefresh<SubmitResultData> {

    private String logTag;
    private boolean isQuiet;
    protected WeakReference<BaseTrtcBttomDialog> dialogRef;

    /**
     * @param isQuiet 如果是静默弹窗，成功后不需要响应{@link BaseTrtcBttomDialog.ResultCallback#onResultConfirm(Class, Object...)},
     *                只需要弹窗自己消失即可
     */
    public DialogCallBackBinderInTrtcRoom(BaseTrtcBttomDialog dialog, boolean isQuiet, String logTag) {
        dialogRef = null;
        dialogRef = new WeakReference<>(dialog);
        this.isQuiet = isQuiet;
        this.logTag = logTag;
    }

    private String getDialogName() {
        return dialogRef.get().getClass().getSimpleName();
    }

    protected boolean isDialogAttached() {
        return dialogRef != null && dialogRef.get() != null && dialogRef.get().isAdded();
    }

    @Override
    public void onSuccess(int requestCode, SubmitResultData responseData) {
        if (isDialogAttached()) {
            BaseTrtcBttomDialog wrapDialog = dialogRef.get();
            BaseTrtcBttomDialog.ResultCallback listener = wrapDialog.resultCallback;
            if (listener != null && !isQuiet) {
                listener.onResultConfirm(wrapDialog.getClass());
            }
            // Dismissed after the callback, so the callback runs while the dialog is still
            // attached.
            dialogRef.get().dismiss();
        }

        // Runs even when the dialog is gone, so a non-quiet toast still shows; responseData is
        // dereferenced here and must not be null.
        if (!isQuiet && !TextUtils.isEmpty(responseData.getToast())) {
            ToastUtils.showShortStatus(responseData.getToast(), ToastUtils.ToastStatus.SUCCESS);
        }
    }

    @Override
    public void onFail(int requestCode, Throwable throwable) {
        if (!isDialogAttached()) {
            return;
        }
        // Logged only after the attach check, because getDialogName dereferences the weak
        // reference.
        ExceptionMsgLogUtils.logApiError(throwable, logTag, 107, getDialogName());
        // A quiet dialog closes on failure too; a non-quiet one stays open.
        if (isQuiet) {
            dialogRef.get().dismiss();
        }
    }
}
