// Stands in for StickyDecoration (com.gavin.com.library): PowerfulStickyDecoration, group headers drawn from the
// views the PowerGroupListener gives.
package com.gavin.com.library;

import android.graphics.Canvas;
import android.view.View;

import com.gavin.com.library.listener.PowerGroupListener;

/**
 * Paints the header background, then sizes the listener's view exactly to the header and draws it
 * at the header's corner; a null view leaves just the background.
 */
public class PowerfulStickyDecoration extends BaseDecoration {
    private final PowerGroupListener listener;

    private PowerfulStickyDecoration(PowerGroupListener listener) {
        this.listener = listener;
    }

    @Override
    String getGroupName(int position) {
        return listener.getGroupName(position);
    }

    @Override
    void drawGroup(Canvas c, int position, int left, int top, int right, int bottom) {
        c.drawRect(left, top, right, bottom, groupPaint);
        View view = listener.getGroupView(position);
        if (view == null) {
            return;
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(right - left, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(bottom - top, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, right - left, bottom - top);
        c.save();
        c.translate(left, top);
        view.draw(c);
        c.restore();
    }

    public static class Builder extends BaseDecoration.Builder<Builder, PowerfulStickyDecoration> {
        private Builder(PowerGroupListener listener) {
            super(new PowerfulStickyDecoration(listener));
        }

        public static Builder init(PowerGroupListener listener) {
            return new Builder(listener);
        }
    }
}
