/*
 * Adds space below each list row: 200dp under the item at adapter position 0 and 13dp under every
 * other item.
 */
package com.eltalix.yanxishe.discussroom.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.DensityHelper;

public class DiscussIMMsgListDecorationSpace extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.bottom = DensityHelper.getInstance().dpToPx(200);
        } else {
            outRect.bottom = DensityHelper.getInstance().dpToPx(13);
        }
    }
}
