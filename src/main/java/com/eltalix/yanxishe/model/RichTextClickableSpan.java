/*
 * A clickable text span that draws without an underline and hands each click, together with the
 * rich-text data attached to it, to a listener.
 */
package com.eltalix.yanxishe.model;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.eltalix.yanxishe.entity.local.IRichTextData;

public class RichTextClickableSpan extends ClickableSpan {
    private RichTextOnClickListener mRichTextOnClickListener;
    private IRichTextData mRichTextData;

    public void setRichTextOnClickListener(RichTextOnClickListener richTextOnClickListener) {
        mRichTextOnClickListener = richTextOnClickListener;
    }

    public void setRichTextData(IRichTextData richTextData) {
        mRichTextData = richTextData;
    }

    public RichTextClickableSpan() {

    }

    public RichTextClickableSpan(RichTextOnClickListener clickListener) {
        mRichTextOnClickListener = clickListener;
    }
    public RichTextClickableSpan(RichTextOnClickListener clickListener, IRichTextData richTextData) {
        mRichTextOnClickListener = clickListener;
        mRichTextData = richTextData;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so the text also keeps its normal color instead of the link color
        // ClickableSpan would apply.
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // Without a listener a click does nothing; the data passed on may be null if it was never
        // set.
        if (mRichTextOnClickListener != null) {
            mRichTextOnClickListener.onClick(widget, mRichTextData);
        }
    }

    public interface RichTextOnClickListener {
        void onClick(View view, IRichTextData richTextData);
    }

}
