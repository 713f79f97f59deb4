/*
 * Shows a dialog built from dialog_upload_image, not stretched to the parent's width, with one
 * text view whose message callers set through setText.
 */
package com.eltalix.yanxishe.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.eltalix.yanxishe.R;

public class UploadImageDialog extends BaseDialog {

    private TextView mTextView;

    public UploadImageDialog(Activity context) {
        super(context);
        initView();
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.dialog_upload_image)
                .setGravity(0)
                .setWidthFromParent(false)
                .build();
    }

    private void initView() {
        mTextView = dialog.findViewById(R.id.text_dialog_upload_image);
    }

    /**
     * Works on any instance, because the constructor looks up mTextView before returning.
     */
    public void setText(String text) {
        mTextView.setText(text);
    }
}
