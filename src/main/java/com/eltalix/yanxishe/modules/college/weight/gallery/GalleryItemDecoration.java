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

    /**
     * For a decoration that sets the pages' margins itself ({@link #setItemMargin}): the space on
     * each side of a page and the first and last page's extra outer space (unless ignoreEdgeSpace),
     * in dp, and a page's height with its spaces in px, which liner2 is told.
     */
    public int itemSpace;
    public int edgeSpace;
    public boolean ignoreEdgeSpace;
    public int totalHeight;
    public OnHeightChangedListener liner2;

    public interface OnHeightChangedListener {
        void onHeightChanged(int height);
    }

    /** The offsets getItemOffsets hands on, as calculateItemOffset sets them (none by default). */
    private final Rect itemOffsets = new Rect();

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
        itemOffsets.setEmpty();
        calculateItemOffset(parent, view, position, itemCount);
        outRect.set(itemOffsets);
    }

    /** Sizes the page at position and sets its offsets. */
    public void calculateItemOffset(ViewGroup parent, View view, int position, int itemCount) {
        int parentWidth = parent.getWidth() > 0 ? parent.getWidth() : parent.getResources().getDisplayMetrics().widthPixels;
        calculateItemSize(parentWidth);
        itemHeight = parent.getHeight();
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp.width != itemWidth) {
            lp.width = itemWidth;
            view.setLayoutParams(lp);
        }
        int margin = DisplayUtil.getInstance().dpToPx(pageMargin);
        int outer = edgeAlign ? margin : DisplayUtil.getInstance().dpToPx(neighborVisibleWidth + pageMargin);
        int spacing = position == itemCount - 1 ? 0 : DisplayUtil.getInstance().dpToPx(pageSpacing);
        itemOffsets.set(position == 0 ? outer : margin, 0, (position == itemCount - 1 ? outer : margin) + spacing, 0);
    }

    /**
     * Gives a page the margins left, top, right, bottom and the height itemHeight (px), centred in
     * what parentHeight leaves between top and bottom.
     */
    protected void setItemMargin(View view, int left, int top, int right, int bottom, int itemHeight, int parentHeight) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int centre = Math.max(0, (parentHeight - top - bottom - itemHeight) / 2);
        if (lp.leftMargin != left || lp.topMargin != top + centre || lp.rightMargin != right
                || lp.bottomMargin != bottom + centre || lp.height != itemHeight) {
            lp.setMargins(left, top + centre, right, bottom + centre);
            lp.height = itemHeight;
            view.setLayoutParams(lp);
        }
    }
}
