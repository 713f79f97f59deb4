/*
 * Reserves one pixel below each row except the last and fills that strip with the colour resolved
 * in the constructor. getItemOffsets makes the room, and onDraw paints it for the children
 * currently attached.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line of the given colour under every row but the last.
 */
public class DefaultDivider extends RecyclerView.ItemDecoration {
    private final Paint paint = new Paint();

    public DefaultDivider(Context context, int colorRes) {
        paint.setColor(ContextCompat.getColor(context, colorRes));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // NO_POSITION covers a view whose adapter position is unknown. Such a view and the last
        // item, at index getItemCount() - 1, get no gap, so a list of zero or one item draws no
        // divider.
        if (position != RecyclerView.NO_POSITION && position < state.getItemCount() - 1) {
            outRect.bottom = 1;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= state.getItemCount() - 1) {
                continue;
            }
            // The strip starts at the child's bottom edge, is one pixel tall as reserved by
            // getItemOffsets, and spans the child's own width.
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
