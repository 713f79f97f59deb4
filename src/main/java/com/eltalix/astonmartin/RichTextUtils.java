/*
 * Converts between this package's RichText and the tools package's RichText in both directions,
 * handing splitting, span building, highlighting and tag stripping to the tools classes. Splitting
 * keeps only each part's text and special flag. Building copies text, flag, size, colour, bold,
 * frame and clickability, and wraps a click listener so the tools span hands back the original
 * IRichTextData. Several public methods are aliases that take the same path.
 */
package com.eltalix.astonmartin;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.eltalix.astonmartin.richtext.IRichTextData;
import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.yanxishe.tools.TextMixUtils;

import java.util.ArrayList;
import java.util.List;

import app.spans.SpanData;

/**
 * The tagged-text helpers of {@link com.eltalix.yanxishe.tools.RichTextUtils} for this package's
 * {@link RichText}, which the older generation's files build: the parts are handed to
 * {@link TextMixUtils} as its own rich texts (text, tag, size, colour, bold, frame, click) and back.
 */
public class RichTextUtils {

    public static List<RichText> splitRichText(String text, String tagLeft, String tagRight) {
        List<com.eltalix.yanxishe.tools.entity.RichText> parts = TextMixUtils.splitRichText(text, tagLeft, tagRight);
        // A null from TextMixUtils is passed on as null rather than an empty list.
        if (parts == null) {
            return null;
        }
        List<RichText> result = new ArrayList<>();
        for (com.eltalix.yanxishe.tools.entity.RichText part : parts) {
            // Only text and the special flag are set, so size, colour, bold and click fields stay
            // at their defaults.
            RichText richText = new RichText();
            richText.setStr(part.getStr());
            richText.setSpecial(part.isSpecial());
            result.add(richText);
        }
        return result;
    }

    public static List<RichText> parse(String text, String tagLeft, String tagRight) {
        return splitRichText(text, tagLeft, tagRight);
    }

    public static List<RichText> splitByTag(String text, String tagLeft, String tagRight) {
        return splitRichText(text, tagLeft, tagRight);
    }

    public static SpannableStringBuilder buildSpannable(List<RichText> richTexts, Context context) {
        if (richTexts == null) {
            // A null list still goes through TextMixUtils, so the result is whatever it builds for
            // no parts, never a null from here.
            return TextMixUtils.buildSpannable(null, context);
        }
        List<com.eltalix.yanxishe.tools.entity.RichText> parts = new ArrayList<>();
        for (RichText richText : richTexts) {
            com.eltalix.yanxishe.tools.entity.RichText part = new com.eltalix.yanxishe.tools.entity.RichText();
            part.setStr(richText.getStr());
            part.setSpecial(richText.isSpecial());
            part.setTextSizeId(richText.getTextSizeId());
            part.setTextColorId(richText.getTextColorId());
            part.setBold(richText.isBold());
            part.setFrameSpan(richText.getFrameSpan());
            part.setClickable(richText.isClickable());
            // Only parts with a listener get ClickData; the click lambda casts the span's data
            // back to ClickData, which holds because the data set here is what the span hands
            // back.
            if (richText.getRichTextOnClickListener() != null) {
                part.setRichTextData(new ClickData(richText.getRichTextData()));
                // The listener is read from the RichText at click time, so one replaced after
                // building is the one that runs.
                part.setRichTextOnClickListener((view, data) ->
                        richText.getRichTextOnClickListener().onRichTextClick(view, ((ClickData) data).data));
            }
            parts.add(part);
        }
        return TextMixUtils.buildSpannable(parts, context);
    }

    public static SpannableStringBuilder toSpannable(List<RichText> richTexts, Context context) {
        return buildSpannable(richTexts, context);
    }

    public static SpannableStringBuilder build(List<RichText> richTexts, Context context) {
        return buildSpannable(richTexts, context);
    }

    public static SpannableStringBuilder buildRichText(List<RichText> richTexts, Context context) {
        return buildSpannable(richTexts, context);
    }

    public static SpannableStringBuilder highlightText(String text, int specialColor, int normalColor, Context context) {
        return com.eltalix.yanxishe.tools.RichTextUtils.highlightText(text, specialColor, normalColor, context);
    }

    public static String toPlainText(String text) {
        return TextMixUtils.stripRichTags(text);
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    /**
     * isYes, isTrue and toBoolean all answer through StringUtils.isYes, so they accept the same
     * flag strings.
     */
    public static boolean isYes(String flag) {
        return StringUtils.isYes(flag);
    }

    public static boolean isTrue(String flag) {
        return StringUtils.isYes(flag);
    }

    public static boolean toBoolean(String flag) {
        return StringUtils.isYes(flag);
    }

    /** Carries a part's click data through {@link TextMixUtils}' spans. */
    private static class ClickData implements SpanData {
        final IRichTextData data;

        ClickData(IRichTextData data) {
            this.data = data;
        }
    }
}
