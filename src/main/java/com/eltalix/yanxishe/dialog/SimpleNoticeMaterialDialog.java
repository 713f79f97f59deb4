/*
 * Single-button notice dialog over MaterialDialog. The setters rebuild the wrapped dialog with a
 * new title, text, button label or cancel behaviour, and any button press is forwarded to an
 * OnSure listener.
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
public class SimpleNoticeMaterialDialog extends BaseMaterialDialog implements MaterialDialog.SingleButtonCallback {

    private OnSure onSureListener;

    private int selectedIndex;

    public SimpleNoticeMaterialDialog(Context context) {
        super(context);
    }



    @Override
    protected void configureButtons() {
        // Only a positive button is configured here, and onAny routes its press to onClick.
        materialDialog = materialDialog.getBuilder()
                .positiveText(context.getResources().getString(R.string.sure))
                .onAny(this)
                .build();
    }

    @Override
    public void setCancelable(boolean cancelable) {
        // Like the other setters, this builds a new dialog instance and replaces materialDialog,
        // so the change applies to a dialog shown afterwards.
        materialDialog = materialDialog.getBuilder()
                .cancelable(cancelable)
                .build();
    }

    @Override
    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        materialDialog = materialDialog.getBuilder()
                .canceledOnTouchOutside(canceledOnTouchOutside)
                .build();
    }

    public void setPositiveText(String text){
        materialDialog = materialDialog.getBuilder().positiveText(text).build();
    }

    public void setContent(String text){
        materialDialog = materialDialog.getBuilder().content(text).build();
    }

    public void setRichContent(List<RichText> noticeList) {
        // The rich text list is merged into a spannable and then flattened with toString. Only the
        // plain characters reach the dialog, and any styling spans are dropped.
        materialDialog = materialDialog.getBuilder().content(TextMixUtils.buildSpannableIgnoringContext(noticeList, context).toString()).build();
    }

    public void setOnSureListener(OnSure onSureListener){
        this.onSureListener = onSureListener;
    }

    /** {@link #setOnSureListener} under the older callers' name. */
    public void setOnSure(OnSure onSure) {
        setOnSureListener(onSure);
    }

    public void setTitle(String title){
        materialDialog = materialDialog.getBuilder().title(title).build();
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Fires for any button action. selectedIndex is never assigned in this class, so the
        // listener receives 0.
        if (onSureListener != null){
            onSureListener.onSure(selectedIndex);
        }
    }

    public interface OnSure{
        void onSure(int selectedIndex);
    }



}
