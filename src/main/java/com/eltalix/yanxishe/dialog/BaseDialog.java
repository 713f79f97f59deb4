/*
 * Wraps a CustomDialog that each subclass builds in setupDialog(). It adds null-checked show,
 * dismiss and isShowing calls, and an onDismissed() hook that a dismiss listener set in the
 * constructor calls.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public abstract class BaseDialog {

    protected Activity activity;

    protected CustomDialog dialog;

    public BaseDialog(Activity activity) {
        this.activity = activity;
        // setupDialog() runs inside this constructor, before any subclass field initializers or
        // constructor body, so it may rely only on activity. It must assign dialog there, or every
        // other method here does nothing.
        setupDialog();
        if (dialog != null) {
            dialog.setOnDismissListener(this::onDialogDismiss);
        }
    }

    private void onDialogDismiss(DialogInterface dialog) {
        onDismissed();
    }

    protected abstract void setupDialog();

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** {@link #dismiss()} under the older callers' name. */
    public void disMiss() {
        dismiss();
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            try {
                dialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void onDismissed() {

    }

    /** The dialog builder under the name some older dialogs use (see {@link DialogBuilder.Builder}). */
    public static class Builder extends DialogBuilder.Builder {

        public Builder(Context context, int theme) {
            super(context, theme);
        }
    }
}
