/*
 * Draws a page indicator for a ViewPager: the current page as a wide rounded pill and every other
 * page as a small circle, all sized from styled attributes. setViewPager registers the view as the
 * pager's page listener. refresh, which needs the pager set and an adapter attached, takes the dot
 * count from the adapter and resets to the first page. During a swipe, onPageScrolled stores the
 * left page and the fraction scrolled, and onDraw shrinks and fades the current pill while growing
 * the next one from its right end.
 */
package com.eltalix.yanxishe.modules.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.yanxishe.R;

public class HomeIndicator
        extends View
        implements ViewPager.OnPageChangeListener {

    private Context mContext;
    private int activeColor;
    private int inactiveColor;
    private int dotSpacing;
    private int dotHeight;
    private int activeWidth;
    private int dotRadius;
    private Paint inactivePaint;
    private Paint activePaint;
    private RectF rectF;
    private int dotCount;
    private int measuredWidth;
    private int measuredHeight;
    private int currentIndex;
    private int lastPosition;
    private float positionOffset;
    private ViewPager viewPager;
    

    public HomeIndicator(Context context) {
        this(context, null);
    }

    public HomeIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        readAttributes(attrs);
        initPaints();
    }

    /**
     * Attributes are read by index within R.styleable.Indicator, so the indices follow that
     * styleable's declared order; with null attrs the defaults apply. For example, 3 dp at density
     * 3 gives a 9 px height and a radius of 4.
     */
    private void readAttributes(AttributeSet attrs) {
        TypedArray a = mContext.obtainStyledAttributes(attrs, R.styleable.Indicator);
        activeColor = a.getColor(3, Color.RED);
        inactiveColor = a.getColor(2, Color.GRAY);
        dotSpacing = a.getDimensionPixelSize(4, dpToPx(6));
        dotHeight = a.getDimensionPixelSize(0, dpToPx(3));
        activeWidth = a.getDimensionPixelSize(1, dpToPx(15));
        dotRadius = (int) (dotHeight / 2f);

        a.recycle();
    }

    private void initPaints() {
        inactivePaint = new Paint();
        inactivePaint.setStyle(Paint.Style.FILL);
        inactivePaint.setAntiAlias(true);
        inactivePaint.setColor(inactiveColor);

        activePaint = new Paint();
        activePaint.setStyle(Paint.Style.FILL);
        activePaint.setAntiAlias(true);
        activePaint.setColor(activeColor);

        rectF = new RectF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Width is one pill plus the remaining dots and gaps, and the width spec is ignored. A 45
        // px pill, radius 4 and 18 px spacing with 4 dots give 45 + 3*8 + 3*18 = 123.
        measuredWidth = activeWidth + ((dotCount - 1) * (dotRadius * 2)) + ((dotCount - 1) * dotSpacing);
        measuredHeight = Math.max(desiredHeight, Math.max(dotHeight, dotRadius * 2));

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Top of the dot row, which centres it vertically.
        int cy = (measuredHeight - dotHeight) / 2;
        for (int i = 0; i < dotCount; i++) {
            if (currentIndex == i) {
                int l = (dotRadius * 2 + dotSpacing) * i;
                // The current pill shrinks as the swipe proceeds but never below one dot's
                // diameter. At offset 0.5 a 45 px pill is 22 px wide.
                int r = (int) (activeWidth * (1f - positionOffset));
                if (r < dotRadius * 2) {
                    r = dotRadius * 2;
                }

                rectF.set(l, cy, l + r, cy + dotHeight);
                int color = blendColors(activeColor, inactiveColor, 1 - positionOffset);
                activePaint.setColor(color);
                canvas.drawRoundRect(rectF, dotRadius, dotRadius, activePaint);

            } else if (currentIndex + 1 == i && positionOffset != 0) {
                // The next pill is anchored at the right end it will have once it becomes current,
                // (2*radius + spacing)*i + activeWidth, and grows leftwards. For i = 1 with radius
                // 4, spacing 18 and width 45, that edge is 71.
                int l = (i - 1) * dotRadius * 2 + dotSpacing * i;
                int r = (int) (activeWidth * positionOffset);
                if (r < dotRadius * 2) {
                    r = dotRadius * 2;
                }

                rectF.set(l + (activeWidth + dotRadius * 2) - r, cy, l + (activeWidth + dotRadius * 2), cy + dotHeight);
                int color = blendColors(activeColor, inactiveColor, positionOffset);
                inactivePaint.setColor(color);
                canvas.drawRoundRect(rectF, dotRadius, dotRadius, inactivePaint);

            } else {
                // Dots after the current one are pushed right by the pill's extra width. With the
                // same sizes and current index 0, dot 2 is centred at 93.
                float cx = (currentIndex < i ? (dotRadius * 2) * i - (dotRadius * 2) + activeWidth + (dotSpacing * i) : (dotRadius * 2) * i + (dotSpacing * i)) + dotRadius;
                // Reset because the next-pill branch overwrites this paint's color with a blend.
                inactivePaint.setColor(inactiveColor);
                canvas.drawCircle(cx, cy + dotRadius, dotRadius, inactivePaint);
            }
        }
    }

    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
    }

    /**
     * Needs setViewPager first. A null adapter keeps the previous count. The view is hidden with
     * one page or fewer, and laid out again because the width depends on the count.
     */
    public void refresh() {
        PagerAdapter adapter = this.viewPager.getAdapter();
        if (adapter != null) {
            dotCount = adapter.getCount();
        }
        setVisibility(dotCount > 1 ? View.VISIBLE : View.GONE);
        currentIndex = 0;
        positionOffset = 0;
        requestLayout();
        postInvalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPix) {
        // position is the left page of the visible pair, and positionOffset is the fraction
        // scrolled toward the next page.
        this.currentIndex = position;
        this.positionOffset = positionOffset;
        if (positionOffset == 0) {
            if (lastPosition != currentIndex) {
                lastPosition = currentIndex;
            }
        }
        postInvalidate();
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * @param color1 the color weighted by {@code ratio}
     * @param color2 the color weighted by {@code 1 - ratio}
     * @param ratio  ratio from the second color to the first color
     * @return The blended color based on the specified parameters.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        final float inverseRatio = 1 - ratio;
        float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        // Channels are truncated: blending pure red with Color.GRAY at 0.5 gives a red channel of
        // 255*0.5 + 136*0.5 = 195.5, stored as 195.
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }
}
