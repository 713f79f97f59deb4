// Stands in for RecyclerView-FlexibleDivider (com.yqritc.recyclerviewflexibledivider): FlexibleDividerDecoration,
// an ItemDecoration that leaves room after each row and draws a divider there (colour or drawable, size,
// per-position visibility), built with a Builder.
package com.yqritc.recyclerviewflexibledivider;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FlexibleDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int DEFAULT_SIZE = 2;

    public interface ColorProvider {
        int dividerColor(int position, RecyclerView parent);
    }

    public interface SizeProvider {
        int dividerSize(int position, RecyclerView parent);
    }

    public interface VisibilityProvider {
        boolean shouldHideDivider(int position, RecyclerView parent);
    }

    private final ColorProvider colorProvider;
    private final Drawable drawable;
    private final SizeProvider sizeProvider;
    private final VisibilityProvider visibilityProvider;
    private final boolean showLastDivider;
    private final Paint paint = new Paint();

    protected FlexibleDividerDecoration(Builder<?> builder) {
        Drawable fallback = null;
        if (builder.colorProvider == null && builder.drawable == null) {
            TypedArray a = builder.context.obtainStyledAttributes(new int[]{android.R.attr.listDivider});
            fallback = a.getDrawable(0);
            a.recycle();
        }
        final Drawable shown = builder.drawable != null ? builder.drawable : fallback;
        this.drawable = shown;
        this.colorProvider = builder.colorProvider != null || shown != null ? builder.colorProvider : (p, parent) -> 0xFFDDDDDD;
        this.sizeProvider = builder.sizeProvider != null ? builder.sizeProvider
                : (p, parent) -> shown != null && intrinsicSize(shown) > 0 ? intrinsicSize(shown) : DEFAULT_SIZE;
        this.visibilityProvider = builder.visibilityProvider != null ? builder.visibilityProvider : (p, parent) -> false;
        this.showLastDivider = builder.showLastDivider;
        paint.setStyle(Paint.Style.FILL);
    }

    /** The drawable's thickness across the divider. */
    protected abstract int intrinsicSize(Drawable drawable);

    /** Where the divider after child goes, size pixels thick. */
    protected abstract Rect getDividerBound(int position, RecyclerView parent, View child, int size);

    /** Room for the divider after the row. */
    protected abstract void setItemOffsets(Rect outRect, int size);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The room always goes after the row. The library puts it on the other side for a reversed
        // LinearLayoutManager, which this stub does not check.
        setItemOffsets(outRect, sizeProvider.dividerSize(position, parent));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || isHidden(position, parent)) {
                continue;
            }
            Rect bound = getDividerBound(position, parent, child, sizeProvider.dividerSize(position, parent));
            if (drawable != null && colorProvider == null) {
                drawable.setBounds(bound);
                drawable.draw(c);
            } else {
                paint.setColor(colorProvider.dividerColor(position, parent));
                c.drawRect(bound, paint);
            }
        }
    }

    private boolean isHidden(int position, RecyclerView parent) {
        return (!showLastDivider && isInLastRow(position, parent)) || visibilityProvider.shouldHideDivider(position, parent);
    }

    private static boolean isInLastRow(int position, RecyclerView parent) {
        int count = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) parent.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            int spanCount = grid.getSpanCount();
            return lookup.getSpanGroupIndex(position, spanCount) == lookup.getSpanGroupIndex(count - 1, spanCount);
        }
        return position == count - 1;
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder> {
        protected final Context context;
        private ColorProvider colorProvider;
        private Drawable drawable;
        private SizeProvider sizeProvider;
        private VisibilityProvider visibilityProvider;
        private boolean showLastDivider = false;

        public Builder(Context context) {
            this.context = context;
        }

        public T color(final int color) {
            return colorProvider((position, parent) -> color);
        }

        public T colorResId(@ColorRes int colorId) {
            return color(ContextCompat.getColor(context, colorId));
        }

        public T colorProvider(ColorProvider provider) {
            colorProvider = provider;
            return (T) this;
        }

        public T drawable(@DrawableRes int id) {
            return drawable(ContextCompat.getDrawable(context, id));
        }

        public T drawable(Drawable drawable) {
            this.drawable = drawable;
            this.colorProvider = null;
            return (T) this;
        }

        public T size(final int size) {
            return sizeProvider((position, parent) -> size);
        }

        public T sizeResId(@DimenRes int sizeId) {
            return size(context.getResources().getDimensionPixelSize(sizeId));
        }

        public T sizeProvider(SizeProvider provider) {
            sizeProvider = provider;
            return (T) this;
        }

        public T visibilityProvider(VisibilityProvider provider) {
            visibilityProvider = provider;
            return (T) this;
        }

        public T showLastDivider() {
            showLastDivider = true;
            return (T) this;
        }
    }
}
