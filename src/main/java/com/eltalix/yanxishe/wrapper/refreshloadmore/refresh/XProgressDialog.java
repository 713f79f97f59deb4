/*
 * ProgressDialog exposed through the loadui IXRefreshView interface, with isShowing checks so a
 * second show or hide call does nothing.
 */
package com.eltalix.yanxishe.wrapper.refreshloadmore.refresh;

import android.app.ProgressDialog;
import android.content.Context;

import com.eltalix.connect.loadui.IXRefreshView;

public class XProgressDialog extends ProgressDialog
        implements IXRefreshView {
    public XProgressDialog(Context context) {
        super(context);
    }

    public XProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public void showRefreshView() {
        if (!isShowing()) {
            show();
        }
    }

    /**
     * The cancel flag is only applied when the dialog is not yet showing; calling this on a
     * visible dialog leaves its current cancel setting.
     */
    @Override
    public void showRefreshView(boolean cancleEnable) {
        if (!isShowing()) {
            setCancelable(cancleEnable);
            show();
        }
    }

    @Override
    public void hideRefreshView() {
        if (isShowing()) {
            dismiss();
        }
    }

    @Override
    public boolean isViewRefreshing() {
        return isShowing();
    }
}
