/*
 * Builds a name label. Online text is bold throughout. Offline text gets a fixed prefix in a fixed
 * ARGB color, followed by the text in white bold.
 */
package app.live.util;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import app.common.ResourceUtils;
import com.eltalix.yanxishe.ugclive.R;

public class OfflineSpanHelper {

    public static SpannableString buildOfflineLabel(@NonNull String text, boolean online) {

        final String center = "离线 ";
        StyleSpan styleSpanBold = new StyleSpan(Typeface.BOLD);
        if (online) {
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(styleSpanBold, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            // Example: "abc" becomes a 6-character string. The prefix color covers 0 to 3, and
            // white and bold cover 3 to 6, because the prefix is 3 characters including its space.
            text = center + text;
            SpannableString spannableString = new SpannableString(text);
            spannableString.setSpan(new ForegroundColorSpan(0xFFFB5D7F), 0, center.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.white)), center.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(styleSpanBold, center.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

    }
}
