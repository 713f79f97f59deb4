/*
 * A ClickableSpan that, when clicked, passes the widget and the data given to setData to the
 * listener given to setListener; with no listener set, a click does nothing. updateDrawState skips
 * the superclass call, so the text keeps the line's own colour rather than the link colour, and
 * shows no underline.
 */
package com.eltalix.astonmartin.richtext;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/**
 * 不显示下划线、点击时带回数据的ClickableSpan
 */
public class RichTextClickableSpan extends ClickableSpan {
    private RichTextOnClickListener listener;
    private IRichTextData data;
    /**
     * 设置数据
     */
    public void setData(IRichTextData data) {
        this.data = data;
    }

    /**
     * 设置富文本的监听
     */
    public void setListener(RichTextOnClickListener listener) {
        this.listener = listener;
    }

    public interface RichTextOnClickListener {
        /**
         * 点击了富文本的某个区域
         */
        void onRichTextClick(View view, IRichTextData data);
    }

    @Override
    public void onClick(View widget) {
        // 如果有监听，告诉监听哪一段文字被点击了
        if (this.listener != null) {
            this.listener.onRichTextClick(widget, this.data);
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // 不设置下划线
        ds.setUnderlineText(false);
    }

}
