/*
 * Single-button warning dialog built on BaseMaterialDialog. It shows a title and content, given
 * either as plain text or assembled from RichText pieces, and reports any button press to a
 * ConfirmListener with the request code.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

@Deprecated
public class LoginWarningDialog extends BaseMaterialDialog implements MaterialDialog.SingleButtonCallback {

    private ConfirmListener listener;

    private int requestCode;

    public LoginWarningDialog(Context context) {
        super(context);
    }

    @Override
    protected void configureButtons() {
        // Only a positive button labelled with R.string.sure is added, and onAny(this) sends its
        // press to onClick.
        materialDialog = materialDialog
                .getBuilder()
                .positiveText(context.getResources().getString(R.string.sure))
                .onAny(this).build();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Unlike the base versions, which change the current instance, these overrides rebuild
        // materialDialog from its builder. They must therefore run before show() to affect the
        // dialog that is shown.
        materialDialog = materialDialog.getBuilder().cancelable(cancelable).build();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        materialDialog = materialDialog.getBuilder().canceledOnTouchOutside(canceledOnTouchOutside).build();
    }

    public void setPositiveText(String text) {
        materialDialog = materialDialog.getBuilder().positiveText(text).build();
    }

    public void setContent(String content) {
        materialDialog = materialDialog.getBuilder().content(content).build();
    }

    public void setRichContent(List<RichText> contents) {
        // TextMixUtils builds the text from the pieces, and toString() keeps only its characters,
        // so the content receives a plain string.
        materialDialog = materialDialog.getBuilder().content(TextMixUtils.buildSpannableIgnoringContext(contents, context).toString()).build();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    public void setTitle(String title) {
        materialDialog = materialDialog.getBuilder().title(title).build();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Every button action counts as a confirmation, and nothing is reported when no listener
        // is set.
        if (listener != null) {
            listener.onConfirmed(requestCode);
        }
    }

    public interface ConfirmListener {
        void onConfirmed(int requestCode);
    }
}
