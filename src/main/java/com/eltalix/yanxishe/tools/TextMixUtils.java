/*
 * Turns strings marked with paired tags such as <r>...</r> into styled Spannable text, and also
 * holds version and truncation helpers. splitRichText cuts a tagged string into RichText segments
 * flagged as special or plain. The richText* and formatRichText* methods then assign colour and
 * size resource ids by that flag. Next, buildSpannable or buildSpannableWithoutContext wraps each
 * segment in whole-length spans and appends the segments in list order. Untagged input makes the
 * colour builders return null, while richTextOrString and the formatRichText methods fall back to
 * the raw string. The two build methods differ only in how resource ids are resolved.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import androidx.annotation.NonNull;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import app.common.ScreenUtils;
import app.spans.ClickableTextSpan;
import app.spans.DrawableImageSpan;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：文本混合编辑工具类<br/>
 */

public class TextMixUtils {
    /**
     * 比较版本号的大小,前者大则返回一个正数,后者大返回一个负数,相等则返回0
     *
     * @param version1 版本号1
     * @param version2 版本号2
     * @return 比较结果
     */
    public static int compareVersion(String version1, String version2) {
        // split takes a regex, hence the escaped dot. A segment that is not an integer makes
        // parseInt throw NumberFormatException.
        String[] versionArr1 = version1.split("\\.");
        String[] versionArr2 = version2.split("\\.");
        int minLen = Math.min(versionArr1.length, versionArr2.length);
        int diff = 0;

        // Segments are compared as numbers, not text, so "1.10" against "1.9" returns 1 at the
        // second segment because 10 > 9.
        for (int i = 0; i < minLen; i++) {
            int v1 = Integer.parseInt(versionArr1[i]);
            int v2 = Integer.parseInt(versionArr2[i]);

            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        // When all shared segments are equal, the version with more segments is larger, so "1.2"
        // against "1.2.0" gives -1.
        if (versionArr1.length < versionArr2.length) {
            diff = -1;
        } else if (versionArr1.length > versionArr2.length) {
            diff = 1;
        } else {
            diff = 0;
        }
        return diff;
    }

    /**
     * 截取用于显示的字符
     */
    public static String truncate(String str, int length) {
        // Both null and empty input give "" rather than null.
        if (TextUtils.isEmpty(str)) return "";
        // The ellipsis is added beyond length, so truncate("abcdef", 4) returns "abcd...", 7
        // characters. A negative length makes substring throw.
        if (str.length() > length) {
            return str.substring(0, length) + "...";
        } else {
            return str;
        }
    }


    /**
     * 根据字符串过滤出多色字符串
     *
     * @param strs                  字符串
     * @param redColor              过滤出特殊字符的颜色的颜色
     * @param normalColor           普通字符的颜色
     */
    public static SpannableStringBuilder richTextColors(String strs, int redColor, int normalColor) {
        // The segments carry only their text and the special flag; all styling is assigned below.
        List<RichText> filterStrs = splitRichText(strs, "<r>", "</r>");
        // splitRichText returns null when either tag is missing, so untagged input makes this
        // method return null.
        if (filterStrs != null && filterStrs.size() > 0) {
            RichText activityRichText;
            for (int i = 0; i < filterStrs.size(); i++) {
                activityRichText = filterStrs.get(i);
                if (activityRichText.isSpecial()) {
                    // redColor and normalColor are colour resource ids, not ARGB values; the
                    // builder resolves them with ResourceUtils.getColor.
                    activityRichText.setTextColorId(redColor);
                } else {
                    activityRichText.setTextColorId(normalColor);
                }
            }
            return buildSpannableWithoutContext(filterStrs);
        }
        return null;
    }

    /**
     * 生成多色字符串，context为空的影响忽略
     *
     * @param strs        多色字符串，语法如同javaweb中xml编写一样
     * @param redColor    特殊字符的颜色
     * @param normalColor 字符的颜色
     * @param context     上下文
     * @return 返回生成的可以丢component中显示的多色字符串
     */
    public static SpannableStringBuilder richTextColorsSimple(String strs, int redColor, int normalColor, Context context) {
        // context is not used; the call is the same as richTextColors.
        return richTextColors(strs, redColor, normalColor);
    }


    /**
     * 生成多色字符串
     *
     * @param strs        多色字符串，语法如同javaweb中xml编写一样
     * @param redColor    特殊字符的颜色
     * @param normalColor 字符的颜色
     * @param context     上下文
     * @return 返回生成的可以丢component中显示的多色字符串
     */
    public static SpannableStringBuilder richTextColorsWithContext(Context context, String strs, int redColor, int normalColor) {
        List<RichText> filterStrs = splitRichText(strs, "<r>", "</r>");
        if (filterStrs != null && filterStrs.size() > 0) {
            RichText activityRichText;
            for (int i = 0; i < filterStrs.size(); i++) {
                activityRichText = filterStrs.get(i);
                if (activityRichText.isSpecial()) {
                    activityRichText.setTextColorId(redColor);

                } else {
                    activityRichText.setTextColorId(normalColor);
                }
            }
            // Resolves the colour ids through context resources; a null context falls back to
            // buildSpannableWithoutContext.
            return buildSpannable(filterStrs, context);
        }
        return null;
    }

    /**
     * 根据关键字进行字符串高亮
     *
     * @param context　　　上下文
     * @param strs　　　　　字符串
     * @param keyWord　　　关键字
     * @param redColor　　 高亮颜色
     * @param normalColor　 普通颜色
     */
    public static SpannableStringBuilder highlightText(Context context, String strs, String keyWord, int redColor, int normalColor) {
        // Empty text or an empty keyword gives null, not the original string.
        if (TextUtils.isEmpty(strs) || TextUtils.isEmpty(keyWord)) return null;
        // Literal replace, not regex, wraps every occurrence. For example, "abcab" with "ab"
        // becomes "<r>ab</r>c<r>ab</r>", which splits into "", "ab", "c", "ab", and both "ab"
        // segments are highlighted.
        String newStr = strs.replace(keyWord, "<r>" + keyWord + "</r>");
        return richTextColorsWithContext(context, newStr, redColor, normalColor);
    }

    /**
     * ＜b＞标签取色
     */
    public static SpannableStringBuilder boldTagColors(Context context, String strs, int redColor, int normalColor) {
        // Same flow as richTextColorsWithContext but keyed on <b> tags; only colour ids are set,
        // no bold span.
        List<RichText> filterStrs = splitRichText(strs, "<b>", "</b>");
        if (filterStrs != null && filterStrs.size() > 0) {
            RichText activityRichText;
            for (int i = 0; i < filterStrs.size(); i++) {
                activityRichText = filterStrs.get(i);
                if (activityRichText.isSpecial()) {
                    activityRichText.setTextColorId(redColor);
                } else {
                    activityRichText.setTextColorId(normalColor);
                }
            }
            return buildSpannable(filterStrs, context);
        }
        return null;
    }
    /**
     * 如果存在多色字符串的话返回SpannableStringBuilder
     */
    public static CharSequence richTextOrString(String strs, int redColor, int normalColor) {
        SpannableStringBuilder richText = richTextColors(strs, redColor, normalColor);
        // Untagged input comes back as the same String, so a caller can display the result either
        // way.
        return richText == null ? strs : richText;
    }

    /**
     * 删除字符串中富文本关键字
     */
    public static String stripRichTags(String itemName) {
        // Null input returns null and empty input returns "".
        if (TextUtils.isEmpty(itemName)) return itemName;
        // replaceAll takes regexes, but these tags contain no special characters, so they match
        // literally. Other tags such as <b> are left in place.
        return itemName.replaceAll("<r>", "").replaceAll("</r>", "");
    }

    /**
     * 生成混合字符串
     *
     * @param richTexts 字符串信息，顺序会被保留
     * @return 返回生成的可以丢component中显示的混合字符串
     */
    public static SpannableStringBuilder buildSpannable(List<RichText> richTexts, Context context) {
        // Without a context, resource ids are resolved through ResourceUtils instead.
        if (context == null) {
            return buildSpannableWithoutContext(richTexts);
        }

        SpannableStringBuilder result = null;
        // A null or empty list yields null, not an empty builder.
        if (richTexts != null && richTexts.size() != 0) {
            for (RichText richText : richTexts) {
                // Every span below covers the whole segment. SPAN_EXCLUSIVE_EXCLUSIVE keeps text
                // inserted at either edge from taking on the style.
                SpannableString spannableString = new SpannableString(richText.getStr());
                // Zero means "not set" for each id-based attribute here, so resource id 0 can
                // never be applied.
                if (richText.getTextColorId() != 0) {
                    //需要设置文字颜色
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(richText.getTextColorId())), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (!TextUtils.isEmpty(richText.getTextColorText())) {
                    //需要设置文字颜色
                    String textColorText = richText.getTextColorText();
                    // A bare hex value such as "ff3300" becomes "#ff3300". A string that
                    // Color.parseColor cannot read throws IllegalArgumentException.
                    if (!textColorText.contains("#")) {
                        textColorText = "#" + textColorText;
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColorText)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The background colour is resolved through the context, like the foreground
                // colour above.
                if (richText.getTextBackgroundColorId() != 0) {
                    //需要设置文字的背景颜色
                    spannableString.setSpan(new BackgroundColorSpan(context.getResources().getColor(richText.getTextBackgroundColorId())), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getTextSizeId() != 0) {
                    //需要设置文字尺寸
                    spannableString.setSpan(new AbsoluteSizeSpan((int) context.getResources().getDimension(richText.getTextSizeId())), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getFrameSpan() != null) {
                    //需要设置样式
                    spannableString.setSpan(richText.getFrameSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // The image span from the RichText is attached over the whole segment, like the
                // styling spans.
                if (richText.getUrlBitmapSpan() != null) {
                    //需要设置图片
                    spannableString.setSpan(richText.getUrlBitmapSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.isBold()) {
                    //需要设置文字加粗
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                // A new ClickableTextSpan is made per segment and given the segment's listener and
                // data.
                if (richText.isClickable()) {
                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan();
                    clickableTextSpan.setListener(richText.getRichTextOnClickListener());
                    clickableTextSpan.setData(richText.getRichTextData());
                    spannableString.setSpan(clickableTextSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getLeadingMargin() != 0) {
                    // 设置首行缩进
                    spannableString.setSpan(new LeadingMarginSpan.Standard(ScreenUtils.getInstance().dpToPx(richText.getLeadingMargin()), 0), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                if (richText.isUnderline()) {
                    //添加下划线
                    spannableString.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            if (richText.getUnderlineCorlorId() != 0) {
                                paint.setColor(ResourceUtils.getColor(richText.getUnderlineCorlorId()));
                            }
                            super.updateDrawState(paint);

                        }
                    }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.isStrikethrough()) {
                    //添加删除线
                    spannableString.setSpan(new StrikethroughSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            if (richText.getStrikethroughCorlorId() != 0) {
                                paint.setColor(ResourceUtils.getColor(richText.getStrikethroughCorlorId()));
                            }
                            super.updateDrawState(paint);
                        }
                    }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                // The builder is created on the first segment, so the result is non-null whenever
                // the list has at least one element.
                if (result == null) {
                    result = new SpannableStringBuilder();
                }
                result.append(spannableString);
            }
        }
        // Segments appear in list order, each keeping its own spans.
        return result;
    }

    /**
     * 生成混合字符串,在无法获取context的情况下使用
     *
     * @param richTexts 字符串信息，顺序会被保留
     * @return 返回生成的可以丢component中显示的混合字符串
     */
    public static SpannableStringBuilder buildSpannableWithoutContext(List<RichText> richTexts) {
        // Mirrors buildSpannable step for step. Only the colour and dimension lookups go through
        // ResourceUtils, so no Context is needed.
        SpannableStringBuilder result = null;
        if (richTexts != null && richTexts.size() != 0) {
            for (RichText richText : richTexts) {
                SpannableString spannableString = new SpannableString(richText.getStr());
                if (richText.getTextColorId() != 0) {
                    //需要设置文字颜色
                    spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(richText.getTextColorId())), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (!TextUtils.isEmpty(richText.getTextColorText())) {
                    //需要设置文字颜色
                    String textColorText = richText.getTextColorText();
                    if (!textColorText.contains("#")) {
                        textColorText = "#" + textColorText;
                    }
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(textColorText)), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getTextBackgroundColorId() != 0) {
                    //需要设置文字的背景颜色
                    spannableString.setSpan(new BackgroundColorSpan(ResourceUtils.getColor(richText.getTextBackgroundColorId())), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getTextSizeId() != 0) {
                    //需要设置文字尺寸
                    spannableString.setSpan(new AbsoluteSizeSpan((int) ResourceUtils.getDimension2(richText.getTextSizeId())), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getFrameSpan() != null) {
                    //需要设置样式
                    spannableString.setSpan(richText.getFrameSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getUrlBitmapSpan() != null) {
                    //需要设置图片
                    spannableString.setSpan(richText.getUrlBitmapSpan(), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.isBold()) {
                    //需要设置文字加粗
                    spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.isClickable()) {
                    ClickableTextSpan clickableTextSpan = new ClickableTextSpan();
                    clickableTextSpan.setListener(richText.getRichTextOnClickListener());
                    clickableTextSpan.setData(richText.getRichTextData());
                    // Same click wiring as in buildSpannable: a fresh span per segment.
                    spannableString.setSpan(clickableTextSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.getLeadingMargin() != 0) {
                    // 设置首行缩进
                    spannableString.setSpan(new LeadingMarginSpan.Standard(ScreenUtils.getInstance().dpToPx(richText.getLeadingMargin()), 0), 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }


                if (richText.isUnderline()) {
                    //添加下划线
                    spannableString.setSpan(new UnderlineSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            if (richText.getUnderlineCorlorId() != 0) {
                                paint.setColor(ResourceUtils.getColor(richText.getUnderlineCorlorId()));
                            }
                            super.updateDrawState(paint);

                        }
                    }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                if (richText.isStrikethrough()) {
                    //添加删除线
                    spannableString.setSpan(new StrikethroughSpan() {
                        @Override
                        public void updateDrawState(@NonNull TextPaint paint) {
                            if (richText.getStrikethroughCorlorId() != 0) {
                                paint.setColor(ResourceUtils.getColor(richText.getStrikethroughCorlorId()));
                            }
                            super.updateDrawState(paint);
                        }
                    }, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }

                if (result == null) {
                    result = new SpannableStringBuilder();
                }
                result.append(spannableString);
            }
        }
        return result;
    }

    /**
     * 生成混合字符串，context参数被忽略
     *
     * @param richTexts 字符串信息，顺序会被保留
     * @return 返回生成的可以丢component中显示的混合字符串
     */
    public static SpannableStringBuilder buildSpannableIgnoringContext(List<RichText> richTexts, Context context) {
        // context is ignored; resource ids are resolved through ResourceUtils.
        return buildSpannableWithoutContext(richTexts);
    }

    /**
     * 把字符串按照特定字符拆分为集合
     *
     * @param splitChar1 比如<r>
     * @param splitChar2 比如</r>
     */
    public static List<RichText> splitRichText(String strs, String splitChar1, String splitChar2) {
        // Returns null when the input or either tag is empty, when either tag is absent, or when
        // the two tags are equal, since equal tags could not separate opening from closing.
        if (TextUtils.isEmpty(strs) || TextUtils.isEmpty(splitChar1) || TextUtils.isEmpty(splitChar2) || !strs.contains(splitChar1) || !strs.contains(splitChar2) || TextUtils.equals(splitChar1, splitChar2))
            return null;
        List<RichText> filterStrs = new ArrayList<RichText>();
        // Putting a closing tag before every opening one lets a single split on splitChar2
        // separate all segments. For example, "a<r>b</r>c" becomes "a</r><r>b</r>c".
        String str1 = strs.replace(splitChar1, splitChar2 + splitChar1);
        // split treats splitChar2 as a regex and drops trailing empty strings but keeps a leading
        // one. "a</r><r>b</r>c" yields "a", "<r>b", "c", while "<r>b</r>" yields "" and "<r>b".
        String[] strings = str1.split(splitChar2);
        for (String string : strings) {
            RichText item = new RichText();
            // After the split, an opening tag can only start a piece, so cutting its length leaves
            // the tagged text: "<r>b" becomes "b".
            if (string.contains(splitChar1)) {
                item.setStr(string.substring(splitChar1.length(), string.length()));
                item.setSpecial(true);
            } else {
                item.setStr(string);
                item.setSpecial(false);
            }
            filterStrs.add(item);
        }
        return filterStrs;
    }

    /**
     * 按<r>标签生成特色文字与普通文字颜色、大小不同的文本
     *
     * @param strs             　　要处理的文字
     * @param bold             　　是否加粗
     * @param specColor        　　特色文字颜色
     * @param normalColor      　　普通文字颜色
     * @param specTextSizeId   　　特色文字大小
     * @param normalTextSizeId 　　普通文字大小
     */
    public static CharSequence formatRichText(Context context, String strs, int specColor, int specTextSizeId, int normalColor, int normalTextSizeId, boolean bold) {
        List<RichText> activityRichTexts = splitRichText(strs, "<r>", "</r>");
        if (!CollectionUtils.isEmpty(activityRichTexts)) {
            RichText activityRichText;
            for (int i = 0; i < activityRichTexts.size(); i++) {
                activityRichText = activityRichTexts.get(i);
                // Bold and the special size go only to tagged segments; plain segments get the
                // normal colour and size ids.
                if (activityRichText.isSpecial()) {
                    activityRichText.setTextColorId(specColor);
                    activityRichText.setTextSizeId(specTextSizeId);
                    activityRichText.setBold(bold);
                } else {
                    activityRichText.setTextColorId(normalColor);
                    activityRichText.setTextSizeId(normalTextSizeId);
                }
            }

            // With a null context this falls back to the ResourceUtils-based builder.
            return buildSpannable(activityRichTexts, context);
        }
        // Untagged input is returned unchanged as a plain String.
        return strs;
    }

    /**
     * 按<r>标签生成特色文字与普通文字颜色、大小不同的文本，不使用context
     *
     * @param strs             　　要处理的文字
     * @param bold             　　是否加粗
     * @param specColor        　　特色文字颜色
     * @param normalColor      　　普通文字颜色
     * @param specTextSizeId   　　特色文字大小
     * @param normalTextSizeId 　　普通文字大小
     */
    public static CharSequence formatRichTextNoContext(String strs, int specColor, int specTextSizeId, int normalColor, int normalTextSizeId, boolean bold) {
        // Starts as the raw string so that untagged input is returned unchanged.
        CharSequence result = strs;
        List<RichText> activityRichTexts = splitRichText(strs, "<r>", "</r>");
        if (!CollectionUtils.isEmpty(activityRichTexts)) {
            RichText activityRichText;
            for (int i = 0; i < activityRichTexts.size(); i++) {
                activityRichText = activityRichTexts.get(i);
                if (activityRichText.isSpecial()) {
                    activityRichText.setTextColorId(specColor);
                    activityRichText.setTextSizeId(specTextSizeId);
                    activityRichText.setBold(bold);
                } else {
                    activityRichText.setTextColorId(normalColor);
                    activityRichText.setTextSizeId(normalTextSizeId);
                }
            }
            // Passes a null context, so ids are resolved through ResourceUtils.
            result = buildSpannableIgnoringContext(activityRichTexts, null);
        }
        return result;
    }

    /**
     * 首部前置文本
     */
    public static CharSequence prependIconText(Context context, String content, int textSizeId) {
        // Two segments in order: the icon first, then the content text.
        List<RichText> richTexts = new ArrayList<>();

        RichText richText = new RichText();
        // context is needed here to decode the bitmap and build the image span, even though the
        // spans are later built without it.
        Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.mipmap.topic_ic_answer_top);
        // The icon is drawn at 30 by 16 dp, converted to pixels.
        DrawableImageSpan drawableImageSpan = new DrawableImageSpan(context, bmp, ScreenUtils.getInstance().dpToPx(30f), ScreenUtils.getInstance().dpToPx(16f));
        drawableImageSpan.setAlignment(2);
        drawableImageSpan.setRightMargin(4);
        richText.setUrlBitmapSpan(drawableImageSpan);
        richTexts.add(richText);

        RichText richText1 = new RichText();
        // The content text always uses the grey01 colour, with the size given by the caller's
        // dimension resource id.
        richText1.setTextColorId(R.color.grey01);
        richText1.setTextSizeId(textSizeId);
        richText1.setStr(content);
        richTexts.add(richText1);

        // The context argument is ignored by this builder; it resolves ids through ResourceUtils.
        return buildSpannableIgnoringContext(richTexts, context);
    }
}
