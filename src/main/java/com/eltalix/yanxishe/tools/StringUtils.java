/*
 * Splits a string marked with left and right delimiters into RichText segments, and turns RichText
 * lists into a SpannableStringBuilder carrying color, size, image, bold and click spans.
 * getSpannable chains these two steps for "<r>…</r>" highlight markup. Other helpers extract a
 * file name from a URL path and format numbers with one decimal. They also format byte counts as
 * KB, MB or G and speeds as k/s or M/s, both truncated to two decimals, and strip trailing
 * whitespace.
 */
package com.eltalix.yanxishe.tools;

import android.content.Context;
import android.graphics.Typeface;
import androidx.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;

import com.eltalix.astonmartin.richtext.RichText;
import com.eltalix.astonmartin.richtext.RichTextClickableSpan;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class StringUtils {
    /**
     * Created on the first numFormat call and shared by every later call.
     */
    private static DecimalFormat decimalFormat;

    /**
     * 根据裸地址获取拼接file的名字
     *
     * @param mUrl
     */
    public static String getFileName(String mUrl) {
        String result;
        // With no "/", j is -1 and the whole string is copied. For example, "a/b/c.txt" gives j=3
        // and copies 5 chars from index 4, yielding "c.txt". A trailing "/" yields "".
        int j = mUrl.lastIndexOf("/");
        char[] docName = mUrl.toCharArray();// 把String 转化为char数组
        result = String.copyValueOf(docName, j + 1, docName.length - j - 1);// 只需要名字
        return result;
    }

    /**
     * @param checkStr        分析的字符串
     * @param hightLightColor 高亮颜色id
     * @param textColor       非高亮颜色id
     * @param mContext
     * @return 返回富文本对象
     */
    public static SpannableStringBuilder getSpannable(String checkStr, int hightLightColor, int textColor, Context mContext) {
        // Stays null when checkStr has no usable <r> and </r> markers, because richTextByLabel
        // then returns null.
        SpannableStringBuilder spannableString = null;
        List<RichText> mrichText = StringUtils.richTextByLabel(checkStr, "<r>", "</r>");
        if (!ArrayUtils.isListEmpty(mrichText)) {
            for (int i = 0; i < mrichText.size(); i++) {
                RichText temp = mrichText.get(i);
                if (temp.isSpecial()) {
                    // These are color resource ids, which richText2String resolves through the
                    // Context's Resources.
                    temp.setTextColorId(hightLightColor);
                } else {
                    temp.setTextColorId(textColor);
                }
            }
            spannableString = StringUtils.richText2String(mrichText, mContext);
        }
        return spannableString;
    }

    /**
     * 获取字符串中具有左右定界符的字符串，并生成富文本列表
     *
     * @param str    被分析字符串
     * @param left   左定界符
     * @param rright 右定界符
     * @return 富文本列表
     */
    public static List<RichText> richTextByLabel(String str, String left, String rright) {
        List<RichText> mRichText = null;
        // Returns null unless str contains both delimiters and the two delimiters differ.
        if (str != null && !TextUtils.isEmpty(str) && str.contains(left) && str.contains(rright) && !left.equals(rright)) {
            // 在每个左定界符前补一个右定界符，再按右定界符切分，带左定界符的片段即为特殊文本
            String[] result = (str.replace(left, rright + left)).split(rright);
            mRichText = new ArrayList<>();
            // Example: "ab<r>cd</r>ef" becomes "ab</r><r>cd</r>ef" and splits into "ab", "<r>cd"
            // and "ef", giving normal "ab", special "cd" and normal "ef". split treats rright as a
            // regular expression and drops trailing empty pieces but keeps a leading one, so
            // "<r>x</r>" gives an empty normal segment, then special "x".
            for (String aResult : result) {
                RichText temp = new RichText();
                if (aResult.contains(left)) {
                    // The replace above leaves a left delimiter only at the start of a segment, so
                    // cutting left.length() characters removes it.
                    temp.setStr(aResult.substring(left.length(), aResult.length()));
                    temp.setSpecial(true);
                } else {
                    temp.setStr(aResult);
                    temp.setSpecial(false);
                }
                mRichText.add(temp);
            }

        }
        return mRichText;
    }

    /**
     * 单个富文本转换成对应格式的String，以更新字体等效果
     *
     * @param mRichText
     * @param mContext
     * @return
     */
    public static SpannableStringBuilder richText2String(RichText mRichText, Context mContext) {
        // Wraps the single item so it goes through the list overload's span logic.
        List<RichText> mList = new ArrayList<>();
        mList.add(mRichText);
        return richText2String(mList, mContext);
    }

    /**
     * 富文本列表转换成对应格式的String，以更新字体等效果
     *
     * @param mRichText 富文本列表
     * @param mContext  上下文
     * @return 返回富文本对象
     */
    public static SpannableStringBuilder richText2String(List<RichText> mRichText, Context mContext) {
        // 合成后的信息
        SpannableStringBuilder result = null;
        // A null or empty list returns null rather than an empty builder.
        if (mRichText != null && mRichText.size() != 0) {
            for (RichText body : mRichText) {
                SpannableString temp = new SpannableString(body.getStr());
                // Each attribute spans the whole segment. A value of 0, or null for the frame
                // span, means that attribute is not set.
                if (body.getTextColorId() != 0) {
                    // 建立颜色属性
                    ForegroundColorSpan fSpan = new ForegroundColorSpan(
                            mContext.getResources().getColor(body.getTextColorId()));
                    // 添加属性
                    temp.setSpan(fSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (body.getTextBackgroundColorId() != 0) {
                    BackgroundColorSpan fSpan = new BackgroundColorSpan(
                            mContext.getResources().getColor(body.getTextBackgroundColorId()));
                    temp.setSpan(fSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (body.getBackgroundImageId() != 0) {

                    // The ImageSpan draws the drawable in place of the segment's characters.
                    ImageSpan imageSpan = new ImageSpan(mContext, body.getBackgroundImageId());
                    temp.setSpan(imageSpan, 0, temp.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (body.getTextSizeId() != 0) {
                    // 建立大小属性
                    AbsoluteSizeSpan fSpan = new AbsoluteSizeSpan((int) mContext.getResources().getDimension(body.getTextSizeId()));
                    // 添加属性
                    temp.setSpan(fSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (body.getFrameSpan() != null) {
                    temp.setSpan(body.getFrameSpan(), 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (body.isBold()) {
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    temp.setSpan(styleSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (body.isClickable()) {
                    RichTextClickableSpan richTextClickableSpan = new RichTextClickableSpan();
                    richTextClickableSpan.setListener(body.getRichTextOnClickListener());
                    richTextClickableSpan.setData(body.getRichTextData());
                    temp.setSpan(richTextClickableSpan, 0, temp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                // The builder is created on the first segment, so it is null only when the list
                // was null or empty.
                if (result == null) {
                    result = new SpannableStringBuilder();
                }
                result.append(temp);
            }
        }
        return result;
    }

    /**
     * 对数字进行保留小数位数处理
     *
     * @param num
     * @return
     */
    public static String numFormat(double num) {
        // 保留一位小数
        if (decimalFormat == null) {
            // The pattern keeps at least one integer digit and exactly one fraction digit. For
            // example, 3.14159 gives "3.1" and 2 gives "2.0".
            decimalFormat = new DecimalFormat("#######0.0");
        }
        return decimalFormat.format(num);
    }

    /**
     * 计算文件大小
     *
     * @param size
     * @return
     */
    public static String sizeFormat(long size) {
        String singleSize = "KB";
        // Zero and negative sizes both return "0MB".
        if (size <= 0) {
            return "0MB";
        }
        // Example: 5,242,880 bytes is 5120 KB, which is over 1024 and becomes 5.0, giving
        // "5.00MB". 500 bytes is 0.48828125 KB, giving "0.48KB".
        double i = size * 1.0 / 1024;
        if (i > 1024) {
            i = i / 1024;
            singleSize = "MB";
        }
        if (i > 1024) {
            i = i / 1024;
            singleSize = "G";
        }
        return getDecimalPrice(i) + singleSize;
    }


    /**
     * 保留两位小数，多余的位数直接舍去. 例如 0.0231 ---> 0.02
     *
     * @param price
     * @return
     */
    private static String getDecimalPrice(double price) {
        // new BigDecimal(double) keeps the exact binary value. For example, 0.29 is stored
        // slightly below 0.29 and truncates to "0.28".
        BigDecimal b = new BigDecimal(price);
        return b.setScale(2, BigDecimal.ROUND_DOWN).toString();
    }

    @NonNull
    public static String getSpeedStr(float speedK) {
        String speedStr = "";
        // Example: 2048 gives 2048/1024, shown as "2.00 M/s", and 1000 gives 0.9765625, shown as
        // "0.97 M/s". NaN matches neither branch, so "" is returned.
        if (speedK < 1000) {
            speedStr += getDecimalPrice(speedK) + " k/s";
        } else if (speedK >= 1000) {
            speedStr += getDecimalPrice(speedK / 1024) + " M/s";
        }
        return speedStr;
    }

    /**
     * 去掉字符串右边的空白符和换行符
     *
     * @param value
     * @return
     */
    public static String rtrim(String value) {
        if (value == null)
            return null;
        // \s covers only ASCII whitespace by default, so characters such as non-breaking spaces
        // stay.
        return value.replaceAll("\\s+$", "");
    }
}
