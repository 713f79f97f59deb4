/*
 * Draws a static vertical column of rounded rectangles, one per page, filling the current page's
 * rectangle with the selected color. The pager callbacks only update currentPage and request a
 * redraw. Drawing ignores the scroll fraction, so the highlight moves straight from one item to
 * the next. setPageState sets the count and remeasures, and onDraw relies on the totalWidth that
 * onMeasure stores.
 */
package com.eltalix.yanxishe.widget.banner.indicator;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.common.R;

import indicator.PageIndicator;

public class PortraitRoundRectIndicator extends View implements PageIndicator {
    private Context context;
    private Paint normalPaint;

    private Paint selectedPaint;

    private RectF rect;

    private int pageCount;//indicator的个数
    private int currentPage;//当前选中的哪一个
    private float offset;//滚动偏差
    private int lastPage;

    private int spacing;//indicator的间距
    private int totalWidth,totalHeight;
    private float radius;
    private int normalColor;
    private int selectedColor;

    private int itemWidth;
    private int itemHeight;

    public PortraitRoundRectIndicator(Context context) {
        this(context, null);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        selectedColor = a.getColor(R.styleable.Indicator_selected_color, Color.RED);
        normalColor = a.getColor(R.styleable.Indicator_normal_color, Color.GRAY);
        spacing = a.getDimensionPixelSize(R.styleable.Indicator_spacing, dpToPx(6));
        itemHeight = a.getDimensionPixelSize(R.styleable.Indicator_circle_rect_itemHeight, dpToPx(3));
        itemWidth = a.getDimensionPixelSize(R.styleable.Indicator_circle_rect_itemWidth, dpToPx(15));
        // itemWidth / 2 is integer division before widening to float, so 15px gives 7.0 rather
        // than 7.5.
        radius = itemWidth / 2;
        a.recycle();
    }

    /**
     * The colors are set once here; onDraw only picks which paint to use, and it reuses the one
     * RectF for every item.
     */
    private void initPaints() {
        normalPaint = new Paint();
        normalPaint.setStyle(Paint.Style.FILL);
        normalPaint.setAntiAlias(true);
        normalPaint.setColor(normalColor);

        selectedPaint = new Paint();
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);
        selectedPaint.setColor(selectedColor);
        rect = new RectF();
    }

    public PortraitRoundRectIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PortraitRoundRectIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before readAttributes, which reads the styled attributes through this field.
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Stores the page and fraction, but onDraw reads only currentPage.
        currentPage = position;
        offset = positionOffset;
        if (positionOffset == 0 && lastPage != position) {
            lastPage = position;
        }
        postInvalidate();
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    //设置页面总数和当前页面的index
    @Override
    public void setPageState(int pageCount, int currentPage) {
        this.pageCount = pageCount;
        // With one page or none the view is hidden with GONE and takes no layout space.
        if (pageCount <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        this.currentPage = currentPage;
        offset = 0;
        // The height depends on pageCount, so onMeasure must run again.
        requestLayout();
        postInvalidate();
    }

    public int dpToPx(float dpValue) {
        // Adds 0.5 before truncating: 3dp at density 3 gives 9.5, which truncates to 9px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers each item horizontally within totalWidth.
        int left = (totalWidth - itemWidth) / 2;
        for (int i = 0; i < pageCount; i++) {
            // Items are stacked at a fixed pitch of itemHeight + spacing: with 6px items and 12px
            // spacing, the third starts at 36.
            int top = (itemHeight + spacing) * i;
            rect.set(left,
                    top,
                    left + itemWidth,
                    top +itemHeight);
            // Only the current page's item uses the selected paint; all others share normalPaint.
            if (currentPage == i) {// draw selected indicator
                canvas.drawRoundRect(rect, radius, radius, selectedPaint);
            } else {
                canvas.drawRoundRect(rect, radius, radius, normalPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Ends at the last item's bottom: 3 pages of 6px with 12px spacing give 18 + 24 = 42,
        // which equals 36 + 6.
        totalHeight = (itemHeight) * pageCount + (pageCount - 1) * spacing; //总尺寸
        // Uses the parent's spec width if that is larger, so the column is centered in the space
        // offered.
        totalWidth = Math.max(width, itemWidth);
        setMeasuredDimension(totalWidth, totalHeight);
    }

}
