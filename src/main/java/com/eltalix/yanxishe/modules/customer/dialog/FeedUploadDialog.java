package com.eltalix.yanxishe.modules.customer.dialog;

import android.app.Activity;
import android.widget.TextView;

import com.eltalix.yanxishe.dialog.CustomDialog;
import com.eltalix.yanxishe.dialog.BaseDialog;
import com.eltalix.yanxishe.person.R;

public class FeedUploadDialog extends BaseDialog {

    private TextView    uploadTextView;

    public FeedUploadDialog(Activity activity) {
        super(activity);
        // Must run after super(activity), because it reads dialog, which is assigned in
        // createDialog.
        initViews();
    }

    private void initViews() {
        uploadTextView  =   (TextView) dialog.findViewById(R.id.text_feed_upload);
    }

    @Override
    protected void setupDialog() {
        dialog = new CustomDialog.DialogBuilder(activity, R.style.AppDialog)
                .setLayout(R.layout.person_dialog_feed_upload)
                .setGravity(0)
                .build();
    }

    /**
     * 设置显示的文本
     */
    public void setUploadText(String uploadingSequence) {
        // Null when the layout has no text_feed_upload view; the text is then silently dropped.
        if (uploadTextView != null) {
            uploadTextView.setText(uploadingSequence);
        }
    }
}
