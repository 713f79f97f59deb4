/*
 * A notice dialog with a title, content text and a single button, built on AbsBaseDialog. initView
 * looks up the three views and registers this dialog only as the button's click listener, so a
 * click on the button always closes it. The setters fill title, content and button text, turning
 * RichText into a string through StringUtils with the dialog's context. While a view has not been
 * looked up yet, they do nothing.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

/**
 * 简单的用于公告的对话框，有标题、提示内容和一个Button
 */
public class SimpleNoticeDialog extends AbsBaseDialog{

    private TextView textTitle;
    private TextView textContent;
    private Button mButton;

    /**
     * Private; public callers get the fixed notice layout through the one-argument constructor.
     */
    private SimpleNoticeDialog(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    public SimpleNoticeDialog(Context mContext) {
        this(mContext, R.layout.dialog_simple_notice);
    }

    @Override
    protected void initView() {
        textContent = (TextView)dialog.findViewById(R.id.text_dialog_simple_notice);
        mButton = (Button) dialog.findViewById(R.id.button_dialog_simple_notice);
        textTitle = (TextView) dialog.findViewById(R.id.text_dialog_simple_notice_title);
        // Only the button is wired, so taps on the title or content never reach onClick.
        mButton.setOnClickListener(this);
    }

    /**
     * 设置提示框标题
     * @param title
     */
    public void setTitle(String title) {
        if (textTitle!=null) {
            textTitle.setText(title);
        }
    }

    /**
     * 设置提示框标题
     * @param title
     */
    public void setTitle(RichText title) {
        if (textTitle!=null) {
            textTitle.setText(StringUtils.richText2String(title, mContext));
        }
    }

    /**
     * 设置按钮内容
     * @param button
     */
    public void setButton(String button) {
        if (mButton!=null) {
            mButton.setText(button);
        }
    }

    /**
     * 设置按钮内容
     * @param button
     */
    public void setButton(RichText button) {
        // The button label also accepts RichText, flattened with the dialog's context.
        if (mButton!=null) {
            mButton.setText(StringUtils.richText2String(button, mContext));
        }
    }

    /**
     * 设置提示框内容
     * @param content
     */
    public void setContent(String content) {
        if (textContent!=null) {
            textContent.setText(content);
        }
    }

    /**
     * 设置提示框内容
     * @param content
     */
    public void setContent(RichText content) {
        if (textContent!=null) {
            textContent.setText(StringUtils.richText2String(content, mContext));
        }
    }

    /**
     * 设置提示框内容
     * @param content
     */
    public void setContent(List<RichText> content) {
        // The list overload turns several RichText pieces into the text for the content view.
        if (textContent!=null) {
            textContent.setText(StringUtils.richText2String(content, mContext));
        }
    }

    @Override
    public void onClick(View v) {
        // No callback is offered and the view id isn't checked, so every click simply dismisses
        // the dialog.
        dismiss();
    }
}
