/*
 * Base for dialogs built on the MaterialDialog library. The constructor builds a dialog that is
 * cancelable and also closes on an outside touch, then calls the subclass hook configureButtons()
 * to add buttons and callbacks. The remaining methods forward to materialDialog and skip the call
 * when it is null.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

abstract class BaseMaterialDialog {

    protected Context context;

    protected MaterialDialog materialDialog;

    BaseMaterialDialog(Context ctx) {
        this.context = ctx;
        // The subclass's configureButtons() runs from here, inside the superclass constructor, so
        // it must not depend on the subclass's own fields. Both context and materialDialog are
        // already set when it runs.
        buildDialog(ctx, 0);
    }

    protected abstract void configureButtons();

    private void buildDialog(Context context, int customRes) {
        View view = null;
        // A value of 0 means no custom layout, and the constructor passes 0, so the plain builder
        // branch below is taken.
        if (customRes != 0) {
            try {
                view = LayoutInflater.from(context).inflate(customRes, null);
            } catch (InflateException ex) {
                throw new IllegalStateException("This device does not support Web Views.");
            }
        }
        if (view != null) {
            materialDialog = new MaterialDialog.Builder(context)
                    .customView(view, false)
                    .cancelable(true)
                    .canceledOnTouchOutside(true).build();
        } else {
            materialDialog = new MaterialDialog.Builder(context)
                    .cancelable(true)
                    .canceledOnTouchOutside(true)
                    .build();
        }
        // Runs after materialDialog is assigned, because the subclass hooks read its builder to
        // rebuild it.
        configureButtons();
    }

    public void dismiss() {
        if (this.materialDialog != null && this.materialDialog.isShowing()) {
            this.materialDialog.dismiss();
        }
    }

    public void setCancelable(boolean cancelable) {
        if (this.materialDialog != null)
            materialDialog.setCancelable(cancelable);
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        if (this.materialDialog != null)
            materialDialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (this.materialDialog != null)
            materialDialog.setOnDismissListener(listener);
    }

    public void show() {
        if (this.materialDialog != null && !this.materialDialog.isShowing()) {
            materialDialog.show();
        }
    }
}
