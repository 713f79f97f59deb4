// Stands in for StickyDecoration (com.gavin.com.library): StickyDecoration, group headers drawn as a coloured bar
// with the group name.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.gavin.com.library.listener.GroupListener;

/**
 * Paints the header background and the group name in 50-pixel dark text, set textSideMargin in
 * from the left and centred vertically by its font metrics.
 */
public class StickyDecoration extends BaseDecoration {
    private final GroupListener listener;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int textSideMargin = 10;

    private StickyDecoration(GroupListener listener) {
        this.listener = listener;
        textPaint.setColor(0xFF333333);
        textPaint.setTextSize(50);
    }

    @Override
    String getGroupName(int position) {
        return listener.getGroupName(position);
    }

    @Override
    void drawGroup(Canvas c, int position, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, groupPaint);
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float baseline = (top + bottom) / 2f - (metrics.ascent + metrics.descent) / 2;
        c.drawText(getGroupName(position), left + textSideMargin, baseline, textPaint);
    }

    public static class Builder extends BaseDecoration.Builder<Builder, StickyDecoration> {
        private Builder(GroupListener listener) {
            super(new StickyDecoration(listener));
        }

        public static Builder init(GroupListener listener) {
            return new Builder(listener);
        }

        public Builder setGroupTextColor(int color) {
            decoration.textPaint.setColor(color);
            return this;
        }

        public Builder setGroupTextSize(int textSize) {
            decoration.textPaint.setTextSize(textSize);
            return this;
        }

        public Builder setTextSideMargin(int sideMargin) {
            decoration.textSideMargin = sideMargin;
            return this;
        }
    }
}
