// Stands in for Android-PickerView (com.contrarywind): WheelView, a vertical picker wheel. It draws the items
// around the current one (the current one darker, between two lines), a drag turns it and it settles on
// the nearest item; cyclic wheels wrap around.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.contrarywind.adapter.WheelAdapter;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 7;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final float itemHeight;
    private WheelAdapter adapter;
    private boolean cyclic = true;
    private int currentItem;
    private float dragOffset;
    private float lastY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().scaledDensity;
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFD5D5D5);
        itemHeight = 16 * density * 2.2f;
    }

    public final void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public final void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        invalidate();
    }

    public final WheelAdapter getAdapter() {
        return adapter;
    }

    public final void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        dragOffset = 0;
        invalidate();
    }

    public final int getCurrentItem() {
        return currentItem;
    }

    /** Called when a drag leaves the wheel on another item. */
    protected void onItemSelected(int index) {
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (itemHeight * VISIBLE_ITEMS), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, linePaint);
        int count = count();
        if (count == 0) {
            return;
        }
        int half = (int) (getHeight() / itemHeight / 2) + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            float y = centerY + i * itemHeight + dragOffset;
            textPaint.setColor(i == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            canvas.drawText(String.valueOf(adapter.getItem(index)), getWidth() / 2f,
                    y - (metrics.ascent + metrics.descent) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int count = count();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                // whole items dragged past the centre turn the wheel
                while (count > 0 && Math.abs(dragOffset) >= itemHeight) {
                    int step = dragOffset > 0 ? -1 : 1;
                    if (!cyclic && (currentItem + step < 0 || currentItem + step >= count)) {
                        dragOffset = 0;
                        break;
                    }
                    currentItem = cyclic ? ((currentItem + step) % count + count) % count : currentItem + step;
                    dragOffset += step * itemHeight;
                }
                invalidate();
                return true;
            // Release jumps straight to the nearest item with no fling and no settling animation,
            // whereas Android-PickerView's WheelView keeps scrolling after a fling and animates
            // into place.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (count > 0 && Math.abs(dragOffset) > itemHeight / 2) {
                    int step = dragOffset > 0 ? -1 : 1;
                    if (cyclic || (currentItem + step >= 0 && currentItem + step < count)) {
                        currentItem = ((currentItem + step) % count + count) % count;
                    }
                }
                dragOffset = 0;
                invalidate();
                if (currentItem != downItem) {
                    onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
