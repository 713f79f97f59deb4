/*
 * A mutable holder for one segment of text. Each setter stores the given value as it is, with no
 * checks, and each getter returns it. So whoever builds a list of these sets each segment's look
 * before handing the list on. SearchHintHelper, for one, sets only the text, and for a key word it
 * also sets isSpecial and textColorId.
 */
package com.eltalix.yanxishe.tools.entity;

import android.text.style.ReplacementSpan;

import app.spans.ClickableTextSpan;
import app.spans.DrawableImageSpan;
import app.spans.SpanData;

/**
 * One run of text and the styles TextMixUtils applies to it when building a spannable. Ids and
 * sizes left at 0, flags left false and spans left null mean "not set".
 */
public class RichText {
    /** 文字内容 */
    private String str;
    /** 是否有特别样式 */
    private boolean isSpecial;
    private int textSizeId;
    /**
     * In SearchHintHelper this is set only together with isSpecial, for key-word runs. Plain runs
     * keep 0 and false.
     */
    private int textColorId;
    /** 文字颜色，如 "FF0000" 或 "#FF0000" */
    private String textColorText;
    private int textBackgroundColorId;
    /**
     * A ReplacementSpan takes over measuring and drawing of the text it covers, so a run carrying
     * one is drawn by that span rather than as plain text.
     */
    private ReplacementSpan frameSpan;
    /**
     * Like frameSpan, this is stored by reference exactly as the caller passed it.
     */
    private DrawableImageSpan urlBitmapSpan;
    private boolean isBold;
    /**
     * clickable is a separate flag from the listener and data below. Setting a listener does not
     * set it, so each needs its own setter call.
     */
    private boolean clickable;
    private ClickableTextSpan.OnSpanClickListener richTextOnClickListener;
    private SpanData richTextData;
    /** 首行缩进 (dp) */
    private float leadingMargin;
    private boolean underline;
    private int underlineCorlorId;
    private boolean strikethrough;
    private int strikethroughCorlorId;

    /**
     * This is null until setStr is called, since nothing else sets the field.
     */
    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }

    public boolean isSpecial() {
        return isSpecial;
    }

    public void setSpecial(boolean special) {
        isSpecial = special;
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

    public String getTextColorText() {
        return textColorText;
    }

    /**
     * The colour is stored as given, with or without its leading '#'. No parsing or check happens
     * here.
     */
    public void setTextColorText(String textColorText) {
        this.textColorText = textColorText;
    }

    public int getTextBackgroundColorId() {
        return textBackgroundColorId;
    }

    public ReplacementSpan getFrameSpan() {
        return frameSpan;
    }

    public void setFrameSpan(ReplacementSpan frameSpan) {
        this.frameSpan = frameSpan;
    }

    public DrawableImageSpan getUrlBitmapSpan() {
        return urlBitmapSpan;
    }

    public void setUrlBitmapSpan(DrawableImageSpan urlBitmapSpan) {
        this.urlBitmapSpan = urlBitmapSpan;
    }

    public boolean isBold() {
        return isBold;
    }

    public void setBold(boolean bold) {
        isBold = bold;
    }

    public boolean isClickable() {
        return clickable;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setRichTextOnClickListener(ClickableTextSpan.OnSpanClickListener richTextOnClickListener) {
        this.richTextOnClickListener = richTextOnClickListener;
    }

    public void setRichTextData(SpanData richTextData) {
        this.richTextData = richTextData;
    }

    public ClickableTextSpan.OnSpanClickListener getRichTextOnClickListener() {
        return richTextOnClickListener;
    }

    public SpanData getRichTextData() {
        return richTextData;
    }

    public float getLeadingMargin() {
        return leadingMargin;
    }

    /**
     * The value is stored unconverted, in dp as the field comment says, so any conversion to
     * pixels is left to whoever reads it.
     */
    public void setLeadingMargin(float leadingMargin) {
        this.leadingMargin = leadingMargin;
    }

    public boolean isUnderline() {
        return underline;
    }

    public int getUnderlineCorlorId() {
        return underlineCorlorId;
    }

    public boolean isStrikethrough() {
        return strikethrough;
    }

    public int getStrikethroughCorlorId() {
        return strikethroughCorlorId;
    }
}
