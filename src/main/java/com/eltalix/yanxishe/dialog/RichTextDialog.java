package com.eltalix.yanxishe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.common.R;

/**
 * A notice: an optional title, the text and one button that closes it.
 */
public class RichTextDialog extends Dialog {

    private final TextView titleText;
    private final TextView contentText;

    public RichTextDialog(Context context) {
        this(context, R.style.HDDialogLogin);
    }

    public RichTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rich_text);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * Told when the reader confirms a dialog, with the code the dialog was opened for.
     */
    public interface ConfirmListener {
        void onConfirmed(int requestCode);
    }
}
