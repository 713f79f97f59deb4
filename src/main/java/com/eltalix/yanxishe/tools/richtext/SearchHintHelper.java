package com.eltalix.yanxishe.tools.richtext;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.tools.RichTextUtils;
import com.eltalix.yanxishe.tools.entity.RichText;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a search result text into rich-text segments around each occurrence of the searched
 * key word; the key word segments take the given colour.
 */
public class SearchHintHelper {

    /**
     * The segments of text in order, each occurrence of keyWord coloured with colorRes. Empty when
     * text or keyWord is empty or keyWord does not occur in text.
     */
    public static List<RichText> createKeyWordRichTexts(String text, String keyWord, int colorRes) {
        List<RichText> richTexts = new ArrayList<>();
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(keyWord) || !text.contains(keyWord)) {
            return richTexts;
        }
        int start = 0;
        int index;
        while ((index = text.indexOf(keyWord, start)) != -1) {
            if (index > start) {
                richTexts.add(createRichText(text.substring(start, index), 0));
            }
            richTexts.add(createRichText(keyWord, colorRes));
            start = index + keyWord.length();
        }
        if (start < text.length()) {
            richTexts.add(createRichText(text.substring(start), 0));
        }
        return richTexts;
    }

    private static RichText createRichText(String str, int colorRes) {
        RichText richText = new RichText();
        richText.setStr(str);
        if (colorRes != 0) {
            richText.setSpecial(true);
            richText.setTextColorId(colorRes);
        }
        return richText;
    }

    /**
     * Shows text in the view with each occurrence of keyWord marked (the search hint rows); the
     * plain text when keyWord does not occur.
     */
    public static void setHintText(Context context, String text, TextView textView, String keyWord) {
        SpannableStringBuilder builder = RichTextUtils.highlightKeyword(text, keyWord, R.color.orange01, R.color.grey01);
        textView.setText(builder != null ? builder : text);
    }
}
