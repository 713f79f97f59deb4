/*
 * A dialog with a title, a content line and two options, built on AbsBaseDialog. The constructor
 * picks the fixed layout, and initView looks up the four text views and registers this dialog as
 * the click listener of both option views. onClick sends a tap to the OnChoice callback with the
 * stored choiceId, then dismisses. The setters write text into the views, turning RichText into a
 * string through StringUtils with the dialog's context. While a view is still null they do
 * nothing, so text only shows once initView has run.
 */
package com.eltalix.yanxishe.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.StringUtils;

import java.util.List;

/**
 * 带标题、内容和左右两个选项的对话框
 */

public class SimpleChoiceDialog extends AbsBaseDialog{

    private TextView textTitle;
    private TextView textContent;
    private TextView textLeft;
    private TextView textRight;
    /**
     * Passed unchanged to whichever OnChoice method fires. It stays 0 unless setChoiceId is
     * called, and it is package-visible rather than private.
     */
    int choiceId;

    /**
     * Each method receives the current choiceId, and the dialog is dismissed only after the method
     * returns.
     */
    public interface OnChoice{
        public void onLeftChoice(int id);
        public void onRightChoice(int id);
    }

    /**
     * May be null; a tap on either option then just dismisses the dialog.
     */
    private OnChoice mOnChoice;

    public void setOnChoice(OnChoice onChoice){
        this.mOnChoice = onChoice;
    }

    /**
     * Private, so outside code can only build this dialog with the fixed choice layout through the
     * one-argument constructor.
     */
    private SimpleChoiceDialog(Context mContext, int layoutId) {
        super(mContext, layoutId);
    }

    public SimpleChoiceDialog(Context mContext) {
        this(mContext, R.layout.dialog_simple_choice);
    }

    @Override
    protected void initView() {
        // The setters below check these fields for null, so text set before these lookups is
        // dropped without notice.
        textTitle = (TextView) dialog.findViewById(R.id.text_dialog_simple_choice_title);
        textContent = (TextView) dialog.findViewById(R.id.text_dialog_simple_choice_content);
        textLeft = (TextView) dialog.findViewById(R.id.text_dialog_simple_choice_left);
        textRight = (TextView) dialog.findViewById(R.id.text_dialog_simple_choice_right);
        textLeft.setOnClickListener(this);
        textRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two option views are registered here, so any other id falls through without
        // dismissing.
        switch (v.getId()) {
            case R.id.text_dialog_simple_choice_left:
                if(mOnChoice!=null){
                    mOnChoice.onLeftChoice(choiceId);
                }
                // The callback runs before dismiss, so it sees the dialog still open; one tap
                // fires at most one callback.
                dismiss();
                break;
            case R.id.text_dialog_simple_choice_right:
                if(mOnChoice!=null){
                    mOnChoice.onRightChoice(choiceId);
                }
                dismiss();
                break;
        }
    }

    public void setChoiceId(int choiceId){
        this.choiceId = choiceId;
    }

    /**
     * 设置提示框标题
     *
     * @param title
     */
    public void setTitle(String title) {
        if (textTitle != null) {
            textTitle.setText(title);
        }
    }

    /**
     * 设置提示框标题
     *
     * @param title
     */
    public void setTitle(RichText title) {
        if (textTitle != null) {
            // The RichText is flattened with the dialog's context before it is shown; a plain
            // String skips this step.
            textTitle.setText(StringUtils.richText2String(title,mContext));
        }
    }

    /**
     * 设置提示框内容
     *
     * @param content
     */
    public void setContent(String content) {
        if (textContent != null) {
            textContent.setText(content);
        }
    }

    /**
     * 设置提示框内容
     *
     * @param content
     */
    public void setContent(RichText content) {
        if (textContent != null) {
            textContent.setText(StringUtils.richText2String(content,mContext));
        }
    }

    /**
     * 设置提示框内容
     *
     * @param content
     */
    public void setContent(List<RichText> content) {
        if (textContent != null) {
            // The list overload of richText2String converts the whole list of RichText pieces for
            // the content view.
            textContent.setText(StringUtils.richText2String(content,mContext));
        }
    }


    /**
     * 设置左边按钮内容
     *
     * @param left
     */
    public void setLeft(String left) {
        if (textLeft != null) {
            textLeft.setText(left);
        }
    }

    /**
     * 设置左边按钮内容
     *
     * @param left
     */
    public void setLeft(RichText left) {
        if (textLeft != null) {
            textLeft.setText(StringUtils.richText2String(left,mContext));
        }
    }

    /**
     * 设置右边按钮内容
     *
     * @param right
     */
    public void setRight(String right) {
        if (textRight != null) {
            textRight.setText(right);
        }
    }

    /**
     * 设置右边按钮内容
     *
     * @param right
     */
    public void setRight(RichText right) {
        if (textRight != null) {
            textRight.setText(StringUtils.richText2String(right,mContext));
        }
    }
}
