/*
 * Builds styled text saying how many coins are permanent and how many expire at month end. Numbers
 * are drawn at 20dp and the surrounding words at 14dp. The caller gets an immutable SpannedString
 * copy of the builder.
 */
package com.eltalix.yanxishe.modules.coin

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.TextAppearanceSpan
import app.common.ScreenUtils

fun buildExpiryText(permanentAmount: Int, expiringAmount: Int): SpannedString {
    // Only a positive permanentAmount adds the prefix and the permanent count. Zero or a negative
    // value takes the shorter form, so (0, 50) yields just "50" followed by the expiry suffix.
    val spannable: SpannableStringBuilder = if (permanentAmount > 0) {
        SpannableStringBuilder().apply {
            append("含 ")
            // Each span covers [start, length), with start read just before one append and length
            // just after it. EXCLUSIVE_EXCLUSIVE stops later appends from widening an earlier
            // span. TextAppearanceSpan sizes are in pixels, which is why dpToPx is used.
            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(14f), null, null), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val start = length
            append(permanentAmount.toString())
            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(20f), null, null), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val start2 = length
            append(" 充值永久研值 · ")
            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(14f), null, null), start2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val start3 = length
            append(expiringAmount.toString())
            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(20f), null, null), start3, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val start4 = length
            append(" 研值将在本月底过期")
            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(14f), null, null), start4, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    } else {
        SpannableStringBuilder().apply {
            val start = length
            append(expiringAmount.toString())

            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(20f), null, null), start, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            val start2 = length
            append(" 研值将在本月底过期")
            setSpan(TextAppearanceSpan(null, Typeface.NORMAL, ScreenUtils.getInstance().dpToPx(14f), null, null), start2, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
    return SpannedString(spannable)
}
