/*
 * Builds the styled name shown for a user. An online name is bold in full. An offline name gets a
 * two-character prefix and a space in a fixed color, followed by the name in white and bold.
 */
package com.eltalix.yanxishe.modules.trtc.live.utils;

import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import androidx.annotation.NonNull;

import com.eltalix.astonmartin.ResUtils;
import com.eltalix.yanxishe.ugclive.R;

public class UserNameDescUtils {

    public static SpannableString createUserNameSpannable(@NonNull String nickName, boolean isOnline) {
        StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);
        if (isOnline) {
            SpannableString spannableString = new SpannableString(nickName);
            spannableString.setSpan(boldSpan, 0, nickName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        } else {
            String realName = "离线 " + nickName;
            SpannableString spannableString = new SpannableString(realName);
            // 3 is the length of the prefix, two characters plus the space, so the spans split
            // exactly where the nickname begins.
            int leixLength = 3;
            // Uses a literal color int for the prefix, while the name part below takes its color
            // from a resource.
            spannableString.setSpan(new ForegroundColorSpan(-303745), 0, leixLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(ResUtils.getColor(R.color.white)), leixLength, realName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(boldSpan, leixLength, realName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }
    }

}
