package com.eltalix.astonmartin.richtext;

import android.text.style.ReplacementSpan;

import java.io.Serializable;

/**
 * A plain holder for one styled text segment, with no validation. Unset ints read as 0, booleans
 * as false and references as null. Since the class is Serializable, serializing it succeeds only
 * if richTextData, the click listener and mFrameSpan are each null or serializable.
 */
public class RichText implements Serializable {
    /**
     * The content of rich text
     */
    private String str;

    /**
     * The size id of rich text
     */
    private int textSizeId;

    private int textColorId;
    private int textBackgroundColorId;
    /**
     * This field is exposed through isSpecial() and setSpecial().
     */
    private boolean isSpecial;

    private int backgroundImageId;

    /** Additional data of rich text */
    private IRichTextData richTextData;

    /** Rich text can be clicked or not */
    private boolean clickable;

    /** Events when rich text is clicked */
    private RichTextClickableSpan.RichTextOnClickListener richTextOnClickListener;

    /**
     * This field is exposed through getFrameSpan() and setFrameSpan(), without the m prefix. It holds
     * this package's FrameSpan or the older rows' usercenter.span.FrameSpan.
     */
    private ReplacementSpan mFrameSpan;
    /**
     * This field is exposed through isBold() and setBold().
     */
    private boolean isBold;

    /** get str */
    public String getStr() {
        return str;
    }

    /** Set str */
    public void setStr(String str) {
        this.str = str;
    }

    /** get textSizeId */
    public int getTextSizeId() {
        return textSizeId;
    }

    /** set textSizeId */
    public void setTextSizeId(int textSizeId) {
        this.textSizeId = textSizeId;
    }

    /** get textColorId */
    public int getTextColorId() {
        return textColorId;
    }

    /** set textColorId */
    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean isSpecial) {
        this.isSpecial = isSpecial;
    }

    /** get textBackgroundColorId */
    public int getTextBackgroundColorId() {
        return textBackgroundColorId;
    }

    /** set textBackgroundColorId */
    public void setTextBackgroundColorId(int textBackgroundColorId) {
        this.textBackgroundColorId = textBackgroundColorId;
    }

    /** get backgroundImageId */
    public int getBackgroundImageId() {
        return backgroundImageId;
    }

    /** set backgroundImageId */
    public void setBackgroundImageId(int backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    /** get richTextData */
    public IRichTextData getRichTextData() {
        return richTextData;
    }

    /** set richTextData */
    public void setRichTextData(IRichTextData richTextData) {
        this.richTextData = richTextData;
    }

    /** get clickable */
    public boolean isClickable() {
        return clickable;
    }

    /** set clickable */
    public void setClickable(boolean clickable) {
        // This flag is independent of the click listener: setting a listener does not change it.
        this.clickable = clickable;
    }

    /** get richTextOnClickListener */
    public RichTextClickableSpan.RichTextOnClickListener getRichTextOnClickListener() {
        return richTextOnClickListener;
    }

    /** set richTextOnClickListener */
    public void setRichTextOnClickListener(RichTextClickableSpan.RichTextOnClickListener richTextOnClickListener) {
        this.richTextOnClickListener = richTextOnClickListener;
    }

    /** get mFrameSpan */
    public ReplacementSpan getFrameSpan() {
        return mFrameSpan;
    }

    /** set mFrameSpan */
    public void setFrameSpan(ReplacementSpan mFrameSpan) {
        this.mFrameSpan = mFrameSpan;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean isBold) {
        this.isBold = isBold;
    }
}
