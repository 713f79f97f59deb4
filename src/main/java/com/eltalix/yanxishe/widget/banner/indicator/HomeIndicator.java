/*
 * Draws a horizontal page indicator: an elongated rounded pill for the current page and round dots
 * for the others, animated while the pager scrolls. setPageState fixes the page count and forces a
 * remeasure. onPageScrolled feeds in the current page and scroll fraction, and onDraw turns those
 * two values into pill widths, blended colors and dot positions. onDraw needs onMeasure to have
 * run first, because it centers items using the totalHeight that onMeasure stores. The current
 * page's pill shrinks while the next page's pill grows, and page 0 counts as the page after the
 * last one.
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

public class HomeIndicator  extends View implements PageIndicator {
    private Context context;
    private Paint normalPaint;

    private Paint selectedPaint;

    private RectF rect;

    private int pageCount;//indicator的个数
    private int currentPage;//当前选中的哪一个
    private float offset;//滚动偏差
    private int lastPage;

    private int spacing;//indicator的间距
    /**
     * Set by onMeasure; onDraw reads totalHeight to center the row vertically, while the width
     * comes from the page count, not the parent.
     */
    private int totalWidth,totalHeight;
    private int radius;
    private int normalColor;
    private int selectedColor;
    /**
     * Full length of the selected pill; each dot takes 2*radius, so the pill adds itemWidth minus
     * 2*radius to the row.
     */
    private int itemWidth;
    private int itemHeight;

    public HomeIndicator(Context context) {
        this(context, null);
    }

    /***
     * 计算线性渐变颜色
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Mixes each ARGB channel separately: ratio 1 returns color1 and 0 returns color2. For
        // example, RED with GRAY (136 per RGB channel) at 0.75 gives red 225, green and blue 34,
        // alpha 255. Channels are truncated, not rounded.
        final float inverseRatio = 1f - ratio;

        final float a = (Color.alpha(color1) * ratio) + (Color.alpha(color2) * inverseRatio);
        final float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        final float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);

        final float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    private void readAttributes(AttributeSet attrs) {
        // Defaults are 6dp spacing, a pill 15dp wide and 3dp tall, red for selected and gray for
        // normal.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Indicator);
        selectedColor = a.getColor(R.styleable.Indicator_selected_color, Color.RED);
        normalColor = a.getColor(R.styleable.Indicator_normal_color, Color.GRAY);
        spacing = a.getDimensionPixelSize(R.styleable.Indicator_spacing, dpToPx(6));
        itemHeight = a.getDimensionPixelSize(R.styleable.Indicator_circle_rect_itemHeight, dpToPx(3));
        itemWidth = a.getDimensionPixelSize(R.styleable.Indicator_circle_rect_itemWidth, dpToPx(15));
        // Dot diameter matches the pill height, or is 1px less when itemHeight is odd (7px gives
        // radius 3 and 6px dots).
        radius = (int) (itemHeight / 2f);
        a.recycle();
    }

    /**
     * onDraw resets a paint's color before each shape, so the colors set here are only starting
     * values; the one RectF is reused for every rounded shape, so onDraw allocates nothing.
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

    public HomeIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stored before readAttributes, which reads the styled attributes through this field.
        this.context = context;
        readAttributes(attrs);
        initPaints();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Records the page and the fraction, 0 to 1, scrolled toward the following page; onDraw
        // derives all the animation from these two values. postInvalidate also allows calls from a
        // thread other than the UI thread.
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
        // With one page or none there is nothing to indicate, so GONE hides the view and it takes
        // no layout space.
        if (pageCount <= 1) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
        this.currentPage = currentPage;
        offset = 0;
        // The width depends on pageCount, so a new layout pass is needed for onMeasure to
        // recompute totalWidth.
        requestLayout();
        postInvalidate();
    }

    /**
     * Moves the selection to the given page without a scroll offset (the older golden-words row
     * of the replay intro calls it from its pager listener).
     */
    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
        // Clearing offset keeps a half-shrunk pill from staying on screen after the jump.
        offset = 0;
        postInvalidate();
    }

    public int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel by adding 0.5 before truncating: 6dp at density 2.75 gives
        // 16.5 + 0.5 = 17px.
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Centers the pill vertically in totalHeight, which onMeasure makes at least itemHeight.
        int top = (totalHeight - itemHeight) / 2;
        for (int i = 0; i < pageCount; i++) {
            if (currentPage == i) {// draw selected indicator
                // The current pill shrinks as offset grows but never below a dot's diameter: with
                // itemWidth 30, radius 3 and offset 0.9, the raw width of 3 is raised to 6.
                int width = (int) (itemWidth * (1 - offset));
                width = width < radius * 2 ? radius * 2 : width;
                // On any page before the last, the pill keeps its left edge at its slot and
                // shrinks from the right; each earlier dot takes 2*radius plus spacing.
                if ((currentPage + 1) < pageCount) {
                    int left = (radius * 2 + spacing) * i;
                    rect.set(left,
                            top,
                            left + width,
                            top + itemHeight);
                } else {
                    // On the last page the pill is anchored by its right edge, which works out to
                    // exactly totalWidth, so it shrinks leftward while page 0 grows in from the
                    // left.
                    int left = (radius * 2) * (i - 1) + spacing * i
                            + itemWidth //往后跳动一个
                            + 2 * radius;//补上前面的宽度空间 orz
                    rect.set(left - width,
                            top,
                            left,
                            top + itemHeight);
                }
                // Fades from selectedColor toward normalColor as the page scrolls away.
                int color = blendColors(selectedColor, normalColor, 1 - offset);
                selectedPaint.setColor(color);
                canvas.drawRoundRect(rect, radius, radius, selectedPaint);
                continue;
            } else if (pageCount != 0 && (currentPage + 1) % pageCount == i) {//next indicator
                // At rest (offset 0) this page falls through and is drawn as a plain dot.
                if (offset != 0) {
                    int width = (int) (itemWidth * offset);
                    width = width < radius * 2 ? radius * 2 : width;
                    // Page 0 after the last page grows from the left edge. Any other next page
                    // grows leftward from where its full pill will end, 2*radius*i + spacing*i +
                    // itemWidth: for i = 2 with radius 3 and spacing 12, that is 12 + 24 + 30 =
                    // 66.
                    if (i == 0) {
                        rect.set(0,
                                top,
                                0 + width,
                                top + itemHeight);
                    } else {
                        int left = (radius * 2) * (i - 1) + spacing * i
                                + itemWidth //往后跳动一个
                                + 2 * radius;//补上前面的宽度空间 orz
                        rect.set(left - width,
                                top,
                                left,
                                top + itemHeight);
                    }
                    // Blends the other way, from normalColor toward selectedColor as offset nears
                    // 1.
                    int color = blendColors(selectedColor, normalColor, offset);
                    normalPaint.setColor(color);
                    canvas.drawRoundRect(rect, radius, radius, normalPaint);
                    continue;
                }
            }

            {
                //计算左移
                int offWidth = (int) ((itemWidth - radius * 2) * offset);

                int cx = 0;
                int cy = radius + top;

                // Dots after the current page sit past the full pill, so their offset counts the
                // current slot as itemWidth; dots before it count only dots and spacing.
                if (currentPage < i) {
                    cx = (radius * 2) * (i - 1) //前面点状尺寸
                            + spacing * i
                            + itemWidth + radius;//当前选中页面尺寸
                } else {
                    cx = (radius * 2) * i //前面点状尺寸
                            + spacing * i
                            + radius;
                    // Only when wrapping from the last page do the earlier dots move, filling the
                    // space the shrinking last pill gives up.
                    if ((currentPage + 1) == pageCount) {
                        cx = cx + offWidth;
                    }
                }

                // Reset here because the next-page branch may have left a blended color in
                // normalPaint.
                normalPaint.setColor(normalColor);
                canvas.drawCircle(cx, cy, radius, normalPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width spec is read, but the measured width always comes from the page count.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // With radius 3, itemWidth 30, spacing 12 and 4 pages: 3*6 + 30 + 3*12 = 84px.
        totalWidth = (pageCount - 1) * (2 * radius) + itemWidth + (pageCount - 1) * spacing; //总尺寸
        // Takes the spec size whatever its mode, so the row is centered in the height the parent
        // offered.
        totalHeight = Math.max(height, Math.max(itemHeight, 2 * radius));
        setMeasuredDimension(totalWidth, totalHeight);
    }
}
