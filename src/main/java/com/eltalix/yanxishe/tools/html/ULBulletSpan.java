/*
 * Draws a filled dot in the leading margin, only on the first line where its span starts, and
 * leaves the same indent on every line. The paint's style is put back after drawing, so the paint
 * returns to the caller as it was.
 */
package com.eltalix.yanxishe.tools.html;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.LeadingMarginSpan;

/**
 * An unordered-list item: a round bullet drawn in a leading margin of the given indent.
 */
public class ULBulletSpan implements LeadingMarginSpan {
    private final int indent;

    public ULBulletSpan(int indent) {
        this.indent = indent;
    }

    @Override
    public int getLeadingMargin(boolean first) {
        return indent;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir, int top, int baseline, int bottom,
                                  CharSequence text, int start, int end, boolean first, Layout layout) {
        if (first && ((Spanned) text).getSpanStart(this) == start) {
            // The radius is an eighth of the font's height from ascent to descent, e.g. ascent -32
            // and descent 8 give 40 / 8 = 5.
            float radius = (p.descent() - p.ascent()) / 8f;
            Paint.Style style = p.getStyle();
            p.setStyle(Paint.Style.FILL);
            // The dot's centre sits three radii inside the margin edge and halfway between the
            // line's top and bottom. dir mirrors it for right-to-left lines.
            c.drawCircle(x + dir * (indent - radius * 3), (top + bottom) / 2f, radius, p);
            p.setStyle(style);
        }
    }
}
