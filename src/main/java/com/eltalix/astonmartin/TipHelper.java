/*
 * Each append records where its piece begins, so setClickSpan always marks the newest piece.
 */
package com.eltalix.astonmartin;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ClickableSpan;

/**
 * Builds a tip text piece by piece; a click span covers the piece appended last.
 */
public class TipHelper {
    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int lastStart;

    private TipHelper(CharSequence text) {
        append(text);
    }

    public static TipHelper from(CharSequence text) {
        return new TipHelper(text);
    }

    public TipHelper append(CharSequence text) {
        // The start is recorded before appending, so the range runs from lastStart up to the new
        // length; "Read " then "terms" gives 5 to 10.
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public TipHelper setClickSpan(ClickableSpan span) {
        builder.setSpan(span, lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * Returns the live builder, not a copy, so later appends still change it.
     */
    public SpannableStringBuilder create() {
        return builder;
    }
}
