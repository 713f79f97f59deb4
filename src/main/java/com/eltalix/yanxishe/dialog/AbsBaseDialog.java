package com.eltalix.yanxishe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * Base of the older simple dialogs: a plain dialog holding the given layout. Subclasses look up
 * their views in {@link #initView()} (called once the layout is set) and handle their clicks.
 */
public abstract class AbsBaseDialog implements View.OnClickListener {

    protected Context mContext;

    protected Dialog dialog;

    public AbsBaseDialog(Context mContext, int layoutId) {
        this.mContext = mContext;
        dialog = new Dialog(mContext);
        dialog.setContentView(layoutId);
        initView();
    }

    protected abstract void initView();

    public void show() {
        dialog.show();
    }

    /**
     * Called once the dialog is gone, however it was closed.
     */
    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dialog.setOnDismissListener(listener);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
