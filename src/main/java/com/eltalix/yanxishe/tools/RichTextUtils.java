package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.astonmartin.StringUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.List;

/**
 * The tagged-text helpers of {@link TextMixUtils} under the name and forms the older generation's
 * files use: {@code parse} splits a text at a pair of tags, {@code toSpannable} builds the
 * coloured text, the highlight forms colour the {@code <r>} parts or a keyword, and the yes-flags
 * of the server ("yes") read as booleans.
 */
public class RichTextUtils extends TextMixUtils {

    public static List<RichText> parse(String text, String tagLeft, String tagRight) {
        return splitRichText(text, tagLeft, tagRight);
    }

    public static List<RichText> splitByTag(String text, String tagLeft, String tagRight) {
        return splitRichText(text, tagLeft, tagRight);
    }

    public static SpannableStringBuilder toSpannable(List<RichText> richTexts, Context context) {
        return buildSpannable(richTexts, context);
    }

    public static SpannableStringBuilder build(List<RichText> richTexts, Context context) {
        return buildSpannable(richTexts, context);
    }

    public static CharSequence toCharSequence(List<RichText> richTexts, Context context) {
        return buildSpannable(richTexts, context);
    }

    public static SpannableStringBuilder buildSpannable(List<RichText> richTexts) {
        return buildSpannableWithoutContext(richTexts);
    }

    public static String toPlainText(String text) {
        return stripRichTags(text);
    }

    /** The text with its {@code <r>} tags taken out, in the colour and size of the view it goes in. */
    public static CharSequence toRichText(String text) {
        return formatRichTextNoContext(text, 0, 0, 0, 0, false);
    }

    /** Colours the {@code <r>} parts of text with specialColor and the rest with normalColor. */
    public static SpannableStringBuilder highlight(String text, int specialColor, int normalColor, Context context) {
        return richTextColorsWithContext(context, text, specialColor, normalColor);
    }

    public static SpannableStringBuilder highlightText(String text, int specialColor, int normalColor, Context context) {
        return richTextColorsWithContext(context, text, specialColor, normalColor);
    }

    public static SpannableStringBuilder parseColorTags(String text, int specialColor, int normalColor, Context context) {
        return richTextColorsWithContext(context, text, specialColor, normalColor);
    }

    public static SpannableStringBuilder buildColoredText(String text, int specialColor, int normalColor, Context context) {
        return richTextColorsWithContext(context, text, specialColor, normalColor);
    }

    /** As {@link #highlight}, but text without both tags comes back as it is. */
    public static CharSequence formatColoredText(String text, int specialColor, int normalColor, Context context) {
        SpannableStringBuilder colored = richTextColorsWithContext(context, text, specialColor, normalColor);
        return colored == null ? text : colored;
    }

    /** Colours each occurrence of keyword in text; null when either is empty. */
    public static SpannableStringBuilder highlightKeyword(String text, String keyword, int specialColor, int normalColor) {
        return highlightText(null, text, keyword, specialColor, normalColor);
    }

    /** As {@link #highlightKeyWords(String, List, int, int)}: each key word of the list. */
    public static SpannableStringBuilder highlightKeyword(String text, List<String> keywords, int specialColor, int normalColor) {
        return highlightKeyWords(text, keywords, specialColor, normalColor);
    }

    public static SpannableStringBuilder highlightKeyWords(String text, String keyword, int specialColor, int normalColor) {
        return highlightKeyword(text, keyword, specialColor, normalColor);
    }

    /** Colours each occurrence of each key word in text; null when text or the list is empty. */
    public static SpannableStringBuilder highlightKeyWords(String text, List<String> keywords, int specialColor, int normalColor) {
        if (TextUtils.isEmpty(text) || keywords == null || keywords.isEmpty()) {
            return null;
        }
        String tagged = text;
        for (String keyword : keywords) {
            if (!TextUtils.isEmpty(keyword)) {
                tagged = tagged.replace(keyword, "<r>" + keyword + "</r>");
            }
        }
        return richTextColorsWithContext(null, tagged, specialColor, normalColor);
    }

    public static boolean isYes(String flag) {
        return StringUtils.isYes(flag);
    }

    public static boolean isTrue(String flag) {
        return StringUtils.isYes(flag);
    }

    public static boolean toBoolean(String flag) {
        return StringUtils.isYes(flag);
    }
}
