package com.eltalix.yanxishe.modules.topic.fragment;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import androidx.fragment.app.Fragment;

/**
 * The exercise answer editor page.
 */
public class ExerciseRichEditoFragment extends Fragment {

    /** How many images the HTML holds (each shows as one character once rendered). */
    public static int countImageSpans(String html) {
        if (TextUtils.isEmpty(html)) {
            return 0;
        }
        Spanned text = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        return text.getSpans(0, text.length(), ImageSpan.class).length;
    }
}
