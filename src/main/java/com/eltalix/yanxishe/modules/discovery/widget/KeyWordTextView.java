/*
 * A TextView that colours each occurrence of given key words in its text. highlightKeywords
 * resolves a colour resource and handles the empty cases, then hands off to the static highlight.
 * highlight adds one foreground-colour span per match. setKeyWordText wraps a single key word into
 * a list for highlightKeywords.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.Collections;
import java.util.List;

import app.common.CollectionUtils;
import app.common.ResourceUtils;
import com.eltalix.yanxishe.R;

public class KeyWordTextView extends AppCompatTextView {
    public KeyWordTextView(Context context) {
        super(context);
    }

    public KeyWordTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyWordTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 高亮关键字
     */
    public void highlightKeywords(CharSequence originText, List<String> keywords, @ColorRes int color) {
        // Empty text clears the view. An empty keyword list shows the text uncoloured, without
        // building any span object.
        if (TextUtils.isEmpty(originText)) {
            setText("");
            return;
        }
        if (CollectionUtils.isEmpty(keywords)){
            setText(originText);
            return;
        }
        setText(highlight(originText, keywords, ResourceUtils.getColor(color)));
    }

    /**
     * The text with each occurrence of each non-empty key word in the colour (a colour value, not
     * a resource); the text as it is when there are no key words.
     */
    public static SpannableString highlight(CharSequence originText, List<String> keywords, @ColorInt int color) {
        // valueOf returns the argument itself when it is already a SpannableString, and in that
        // case the spans are added to the caller's object.
        SpannableString sb = SpannableString.valueOf(originText);
        if (keywords == null) {
            return sb;
        }
        String textString = originText.toString();
        for (String keyword : keywords) {
            if (TextUtils.isEmpty(keyword)){
                continue;
            }
            int begin = 0;
            // Matching is case-sensitive and resumes after each match, so matches never overlap:
            // "aaa" with "aa" gets a single span from 0 to 2.
            while ((begin = textString.indexOf(keyword, begin)) != -1) {
                sb.setSpan(new ForegroundColorSpan(color), begin, begin + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                begin += keyword.length();
            }
        }
        return sb;
    }

    /**
     * Shows text with each occurrence of the searched key word highlighted.
     */
    public void setKeyWordText(CharSequence text, String keyWord) {
        // An empty key word becomes a null list, which highlightKeywords shows as plain text.
        highlightKeywords(text, TextUtils.isEmpty(keyWord) ? null : Collections.singletonList(keyWord), R.color.c18_themes_color);
    }
}
