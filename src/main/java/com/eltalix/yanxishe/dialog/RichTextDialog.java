package com.eltalix.yanxishe.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.tools.TextMixUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

/**
 * A notice: an optional title, the text and one button that closes it.
 */
public class RichTextDialog extends Dialog {

    private final TextView titleText;
    private final TextView contentText;
    private final TextView positiveButton;

    public RichTextDialog(Context context) {
        this(context, R.style.HDDialogLogin);
    }

    public RichTextDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_rich_text);
        titleText = findViewById(R.id.tv_title);
        contentText = findViewById(R.id.tv_content);
        positiveButton = findViewById(R.id.btn_ok);
        positiveButton.setOnClickListener(v -> dismiss());
    }

    public void setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    public void setContent(String content) {
        contentText.setText(content);
    }

    /**
     * The parts keep their own colours.
     */
    public void setRichContent(List<RichText> contents) {
        contentText.setText(TextMixUtils.buildSpannableIgnoringContext(contents, getContext()));
    }

    public void setPositiveText(String text) {
        positiveButton.setText(text);
    }

    /**
     * Told when the reader confirms a dialog, with the code the dialog was opened for.
     */
    public interface ConfirmListener {
        void onConfirmed(int requestCode);
    }
}
