/*
 * Spaces items in a horizontal list. The first item gets the spacing on both sides and each later
 * item only on its right, so every gap and both outer edges equal the spacing. With spacing 8 and
 * three items, the left and right offsets are 8 and 8, then 0 and 8, then 0 and 8.
 */
package com.eltalix.yanxishe.modules.sytafen.itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class TeamUserListItemDecoration extends RecyclerView.ItemDecoration {
    private final int spacing;

    public TeamUserListItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
            outRect.right = spacing;
        } else {
            outRect.right = spacing;
        }
    }
}
