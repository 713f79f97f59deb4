/*
 * An edit text that reports, on each cursor or selection move, whether a single bold StyleSpan
 * covers the whole selection. The answer goes to the one listener set through
 * setOnSelectBoldStyleListener.
 */
package com.eltalix.yanxishe.modules.exercise.widget.richedittext;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 练习编辑框：光标移动时告知所在处的文字是否加粗，编辑页据此切换加粗按钮
 */
public class RichEditText extends AppCompatEditText {

    public interface OnSelectBoldStyleListener {
        void onSelectBoldStyle(boolean bold);
    }

    private OnSelectBoldStyleListener onSelectBoldStyleListener;

    public RichEditText(Context context) {
        super(context);
    }

    public RichEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RichEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnSelectBoldStyleListener(OnSelectBoldStyleListener listener) {
        this.onSelectBoldStyleListener = listener;
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        if (onSelectBoldStyleListener == null) {
            return;
        }
        Editable editable = getText();
        if (editable == null) {
            return;
        }
        // A bare cursor takes the style of the character before it.
        int start = selStart == selEnd ? Math.max(0, selStart - 1) : selStart;
        boolean bold = false;
        for (StyleSpan span : editable.getSpans(start, selEnd, StyleSpan.class)) {
            // One bold span must cover the whole range from start to selEnd by itself. With bold
            // spans [0,2) and [2,4), selecting 1..3 reports false, because neither span covers it.
            // A bare cursor at 2 uses start 1 and finds [0,2) covering it, so it reports true.
            if (span.getStyle() == Typeface.BOLD && editable.getSpanStart(span) <= start && editable.getSpanEnd(span) >= selEnd) {
                bold = true;
                break;
            }
        }
        // The listener is called on every move, even when the bold state has not changed.
        onSelectBoldStyleListener.onSelectBoldStyle(bold);
    }
}
