package com.eltalix.yanxishe.modules.college.weight.gallery;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.astonmartin.DisplayUtil;

/**
 * Sizes the gallery's pages: each item is as wide as the list minus the two neighbours' visible
 * edges and page margins (all in dp), with a page margin on both sides; the first and last items
 * get the neighbour's edge as extra outer margin, unless edge align puts them flush at one margin.
 */
public class GalleryItemDecoration extends RecyclerView.ItemDecoration {

    /** Page width and height in px, known after the first layout or calculateItemSize. */
    public int itemWidth;
    public int itemHeight;

    /** How much of each neighbour page shows, in dp. */
    public int neighborVisibleWidth = 0;

    /** Margin on each side of a page, in dp. */
    public int pageMargin = 0;

    /** Extra space after each page but the last, in dp. */
    public int pageSpacing = 0;

    /** First and last page flush with the list's edges (one page margin). */
    public boolean edgeAlign;

    public void calculateItemSize(Context context) {
        calculateItemSize(context.getResources().getDisplayMetrics().widthPixels);
    }

    private void calculateItemSize(int parentWidth) {
        itemWidth = parentWidth - DisplayUtil.getInstance().dpToPx((neighborVisibleWidth + pageMargin) * 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        calculateItemSize(parentWidth);
        itemHeight = parent.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.width != itemWidth) {
            lp.width = itemWidth;
            view.setLayoutParams(lp);
        }
        int margin = DisplayUtil.getInstance().dpToPx(pageMargin);
        int outer = edgeAlign ? margin : DisplayUtil.getInstance().dpToPx(neighborVisibleWidth + pageMargin * 2);
        int spacing = position == itemCount - 1 ? 0 : DisplayUtil.getInstance().dpToPx(pageSpacing);
        outRect.set(position == 0 ? outer : margin, 0, (position == itemCount - 1 ? outer : margin) + spacing, 0);
    }
}
