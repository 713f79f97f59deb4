/*
 * Draws a list number in the leading margin, only on the first line of the paragraph where the
 * span starts. The margin is the same fixed width for every line, so wrapped lines stay aligned.
 */
package com.eltalix.yanxishe.tools.html;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * An ordered-list item: its number ("1.") drawn in a leading margin of the given indent.
 */
public class OlBulletSpan implements LeadingMarginSpan {
    private final int indent;
    private final String label;

    public OlBulletSpan(int indent, int number) {
        this.indent = indent;
        // The label is built once, e.g. 3 gives "3.".
        this.label = number + ".";
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return indent;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        // first is true for every paragraph's first line. Checking the span start as well keeps
        // the number from being drawn again when the span covers more than one paragraph.
        if (first && ((Spanned) text).getSpanStart(this) == start) {
            float width = p.measureText(label);
            // For left-to-right text (dir 1), the label starts at x + indent - 1.5w, e.g. indent
            // 40 and width 10 give x + 25. For right-to-left text it starts at x - indent + 0.5w.
            c.drawText(label, x + dir * indent - (dir > 0 ? width * 1.5f : -width * 0.5f), baseline, p);
        }
    }
}
