/*
 * Two-button confirmation dialog that reports which button was pressed to a ChoiceListener,
 * together with a request code chosen by the caller.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.common.R;

public class ChoiceDialog extends BaseMaterialDialog implements MaterialDialog.SingleButtonCallback{

    /**
     * Passed back to the listener unchanged, and stays 0 until setRequestCode is called.
     */
    private int requestCode;

    public interface ChoiceListener {
        void onLeftChoice(int requestCode);

        void onRightChoice(int requestCode);
    }

    public ChoiceDialog(Context context) {
        super(context);
    }

    @Override
    protected void configureButtons() {
        // onAny(this) routes every button press to onClick. The dialog is rebuilt so that the
        // returned instance carries both labels.
        materialDialog = materialDialog.getBuilder()
                .positiveText(context.getResources().getString(R.string.sure))
                .negativeText(context.getResources().getString(R.string.cancel))
                .onAny(this)
                .build();
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public void setContent(String content) {
        // Each setter replaces materialDialog with a fresh build from its builder. Text should
        // therefore be set before show(), which displays whichever instance is current.
        materialDialog = materialDialog.getBuilder().content(content).build();
    }

    public void setNegativeText(String text) {
        materialDialog = materialDialog.getBuilder().negativeText(text).build();
    }

    private ChoiceListener listener;

    public void setListener(ChoiceListener listener) {
        this.listener = listener;
    }

    public void setPositiveText(String text) {
        materialDialog = materialDialog.getBuilder().positiveText(text).build();
    }

    public void setTitle(String title) {
        materialDialog = materialDialog.getBuilder().title(title).build();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The positive button, labelled with R.string.sure by default, maps to onRightChoice. The
        // negative button or any other action maps to onLeftChoice, and nothing is reported
        // without a listener.
        if (which.name().equals("POSITIVE")) {
            if (null != listener) {
                listener.onRightChoice(requestCode);
            }
        } else {
            if (null != listener) {
                listener.onLeftChoice(requestCode);
            }
        }
    }

}
