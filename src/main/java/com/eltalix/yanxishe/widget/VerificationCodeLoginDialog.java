/*
 * Inflates a fixed layout with a settable message text and two buttons. Cancel and confirm each
 * dismiss the dialog and then report to the callback, if one is set. setContent and setListener
 * only forward to setMessage and setCallback, and DialogListener adds nothing to
 * VerificationCallback.
 */
package com.eltalix.yanxishe.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.eltalix.yanxishe.login.R;

/**
 * Offers a login by SMS code to a phone that has no password: cancel, or confirm to request the code.
 */
public class VerificationCodeLoginDialog extends Dialog {

    public interface VerificationCallback {
        void onCancel();

        void onConfirm();
    }

    public interface DialogListener extends VerificationCallback {
    }

    private final TextView messageText;
    private VerificationCallback callback;

    public VerificationCodeLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_verification_code_login);
        messageText = findViewById(R.id.tv_content);
        // The dialog is dismissed before the callback runs, so the callback sees it already
        // closed.
        findViewById(R.id.btn_cancel).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onCancel();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(v -> {
            dismiss();
            if (callback != null) {
                callback.onConfirm();
            }
        });
    }

    public void setMessage(String message) {
        messageText.setText(message);
    }

    public void setContent(String message) {
        setMessage(message);
    }

    public void setCallback(VerificationCallback callback) {
        this.callback = callback;
    }

    public void setListener(DialogListener listener) {
        setCallback(listener);
    }
}
