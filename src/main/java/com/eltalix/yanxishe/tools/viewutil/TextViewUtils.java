/*
 * Offers helpers that check whether a string fits one line of a TextView and set text with
 * fallbacks for empty values.
 */
package com.eltalix.yanxishe.tools.viewutil;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {
    public static boolean isOverLines(TextView textView, String text, int maxWidth) {
        return isOverLines(textView, text, maxWidth, TextUtils.TruncateAt.END);
    }

    /**
     * 在TextView显示是否会超过多少行
     *
     * @param textView
     * @param text
     * @param maxWidth 每行的宽度PX
     * @return 会超过返回true,反之false
     */

    private static boolean isOverLines(TextView textView, String text, int maxWidth, TextUtils.TruncateAt truncate) {
        // ellipsize shortens the text to fit maxWidth pixels using the view's paint. Any change
        // from the input means it does not fit on a single line of that width.
        String resultText = (String) TextUtils.ellipsize(text, textView.getPaint(), maxWidth, truncate);
        return !resultText.equals(text);
    }

    /**
     * A null view is ignored. Empty or null mainText falls back to defaultText, and an empty
     * string is shown when that is empty too.
     */
    public static void setText(TextView textView, String mainText, String defaultText) {
        if (textView != null) {
            if (TextUtils.isEmpty(mainText)) {
                if (TextUtils.isEmpty(defaultText)) {
                    textView.setText("");
                } else {
                    textView.setText(defaultText);
                }
            } else {
                textView.setText(mainText);
            }
        }
    }

    public static void setText(TextView textView, String text) {
        setText(textView, text, "");
    }


}
