/*
 * Holds one piece of text together with how it should look and whether it reacts to taps: size,
 * color and background ids, a background image id, bold and special flags, a custom FrameSpan,
 * bound data and a click listener. It has no logic, and each getter returns exactly what its
 * setter stored, with no check that values fit together. Unset int ids read as 0, unset flags as
 * false, and the string, data, listener and span as null.
 */
package com.eltalix.yanxishe.entity.local;

import com.eltalix.yanxishe.model.RichTextClickableSpan;
import com.eltalix.yanxishe.modules.usercenter.span.FrameSpan;

public class RichText {
    /**
     * 文字内容
     */
    private String str;
    /**
     * 文字大小ID
     */
    private int textSizeId;
    /**
     * 文字颜色ID
     */
    private int textColorId;
    /**
     * 是否有特别样式
     */
    private boolean isSpecial;
    /**
     * 背景颜色ID
     */
    private int textBackgroundColorId;
    /**
     * 背景图ID
     */
    private int backgroundImageId;
    /**
     * 绑定数据
     */
    private IRichTextData richTextData;
    /**
     * 是否可以被点击
     */
    private boolean clickable;
    /**
     * 点击监听
     */
    private RichTextClickableSpan.RichTextOnClickListener richTextOnClickListener;
    /**
     * 自定义Span
     */
    private FrameSpan mFrameSpan;
    /**
     * 是否加粗
     */
    private boolean isBold;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public int getTextSizeId() {
        return textSizeId;
    }

    public void setTextSizeId(int textSizeId) {
        this.textSizeId = textSizeId;
    }

    public int getTextColorId() {
        return textColorId;
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    /**
     * The special and bold flags are stored separately; setting one never changes the other.
     */
    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
    }

    public int getTextBackgroundColorId() {
        return textBackgroundColorId;
    }

    public void setTextBackgroundColorId(int textBackgroundColorId) {
        this.textBackgroundColorId = textBackgroundColorId;
    }

    public int getBackgroundImageId() {
        return backgroundImageId;
    }

    public void setBackgroundImageId(int backgroundImageId) {
        this.backgroundImageId = backgroundImageId;
    }

    /**
     * IRichTextData declares no methods, so a caller must know or check the concrete type of the
     * bound object before using it.
     */
    public IRichTextData getRichTextData() {
        return richTextData;
    }

    public void setRichTextData(IRichTextData richTextData) {
        this.richTextData = richTextData;
    }

    /**
     * The clickable flag and the listener are stored independently, so setting a listener does not
     * mark the text clickable, and marking it clickable does not set a listener.
     */
    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public RichTextClickableSpan.RichTextOnClickListener getRichTextOnClickListener() {
        return richTextOnClickListener;
    }

    public void setRichTextOnClickListener(RichTextClickableSpan.RichTextOnClickListener richTextOnClickListener) {
        this.richTextOnClickListener = richTextOnClickListener;
    }

    public FrameSpan getFrameSpan() {
        return mFrameSpan;
    }

    public void setFrameSpan(FrameSpan frameSpan) {
        mFrameSpan = frameSpan;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }
}
