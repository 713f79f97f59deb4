/*
 * Draws a filled trapezoid with Bézier sides under the selected tab of a MagicIndicator navigator,
 * sized exactly to the tab bounds with no padding. onPositionDataProvide stores the tab bounds,
 * and onPageScrolled records the position, moves rect between the current and next tab, sets the
 * curve factors and invalidates. onDraw then fills the trapezoid, plus an extra shape at that end
 * when the recorded position is the first or last tab. The last-tab overflow check compares
 * against viewPagerWidth, which starts at 0 until setViewPagerWidth is called.
 */
package com.eltalix.yanxishe.modules.main.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import app.common.ScreenUtils;

import java.util.List;

public class FixedBezierTrapezoidPagerIndicator extends View implements IPagerIndicator {

    private Paint paint;
    private Path path = new Path();
    private Interpolator interpolator = new DecelerateInterpolator();
    private RectF rect = new RectF();
    /**
     * The x factors scale controlWidth inward from the rect's left or right edge, and the y
     * factors scale the rect height down from its top. Both control points stay within the top 15%
     * of the height.
     */
    private float curveX = 0.22f;
    private float curveY = 0.15f;
    private float curveInsetX = 0.27f;
    private float curveInsetY = 0.0f;
    /**
     * Working copies, reset to these defaults in every onPageScrolled; the right pair mirrors the
     * left.
     */
    private PointF leftCtrl1 = new PointF(curveX, curveY);
    private PointF leftCtrl2 = new PointF(curveInsetX, curveInsetY);
    private PointF rightCtrl1 = new PointF(curveInsetX, curveInsetY);
    private PointF rightCtrl2 = new PointF(curveX, curveY);
    private List<PositionData> tabInfos;
    private int viewPagerWidth;
    /**
     * Position from the latest onPageScrolled, read by onDraw to choose the end fills; it is 0
     * until the first scroll.
     */
    private int currentPosition;

    public FixedBezierTrapezoidPagerIndicator(Context context) {
        super(context);
        initPaint(context);
    }

    private void initPaint(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        //为图形设置风格
        paint.setStyle(Paint.Style.FILL);
        //设置画笔宽度
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
    }

    @Override
    public void onPositionDataProvide(List<PositionData> tabInfos) {
        this.tabInfos = tabInfos;
    }

    public boolean isOverflowing() {
        return getTabWidth() >= viewPagerWidth;
    }

    public float getTabWidth() {
        if (tabInfos == null || tabInfos.size() == 0) {
            return 0;
        }
        PositionData firstTab = FragmentContainerHelper.getImitativePositionData(tabInfos, 0);
        PositionData lastTab = FragmentContainerHelper.getImitativePositionData(tabInfos, tabInfos.size() - 1);
        return lastTab.mRight - firstTab.mLeft;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        path.reset();
        // 画尾巴
        path.moveTo(rect.left, rect.bottom);

        // Curves span half the rect width, capped at 30dp. If 30dp is 90px, a 200px tab gives 90
        // and a 120px tab gives 60.
        float controlWidth = rect.width() / 2;
        if (controlWidth > ScreenUtils.getInstance().dp2px(30f)) {
            controlWidth = ScreenUtils.getInstance().dp2px(30f);
        }
        // The left side runs from the bottom-left corner to a point controlWidth in on the top
        // edge. For a tab 120px wide and 60px tall with default factors, the control points are
        // (left+13.2, top+9) and (left+16.2, top).
        PointF startPoint = new PointF(rect.left + leftCtrl1.x * controlWidth, rect.top + leftCtrl1.y * rect.height());
        PointF endPoint = new PointF(rect.left + leftCtrl2.x * controlWidth, rect.top + leftCtrl2.y * rect.height());
        PointF midTopPoint = new PointF(rect.left + controlWidth, rect.top);
        path.cubicTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y, midTopPoint.x, midTopPoint.y);

        // 画上面
        path.lineTo(rect.left + controlWidth, rect.top);
        path.lineTo(rect.right - controlWidth, rect.top);

        // The right side mirrors the left from rect.right and ends at the bottom-right corner;
        // close() adds the bottom edge.
        startPoint = new PointF(rect.right - rightCtrl1.x * controlWidth, rect.top + rect.height() * rightCtrl1.y);
        endPoint = new PointF(rect.right - rightCtrl2.x * controlWidth, rect.top + rightCtrl2.y * rect.height());
        midTopPoint = new PointF(rect.right, rect.bottom);
        path.cubicTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y, midTopPoint.x, midTopPoint.y);

        path.close();
        canvas.drawPath(path, paint);

        // 首位补画左侧
        if (currentPosition == 0) {
            // On the first tab, the region between the left curve and a straight line down the
            // left edge is filled too, so the left side becomes a square corner flush with the
            // tab.
            path.reset();
            // 画尾巴
            path.moveTo(rect.left, rect.bottom);

            startPoint = new PointF(rect.left + leftCtrl1.x * controlWidth, rect.top + leftCtrl1.y * rect.height());
            endPoint = new PointF(rect.left + leftCtrl2.x * controlWidth, rect.top + leftCtrl2.y * rect.height());
            midTopPoint = new PointF(rect.left + controlWidth, rect.top);
            path.cubicTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y, midTopPoint.x, midTopPoint.y);

            // 画上面
            path.lineTo(rect.left, rect.top);

            path.close();
            canvas.drawPath(path, paint);
        }

        // 末位补画右侧
        if (currentPosition == tabInfos.size() - 1) {
            // On the last tab, a further closed shape is filled, starting at the bottom-right
            // corner and built from the left-side curve points and a line to the top-right corner.
            path.reset();
            // 画尾巴
            path.moveTo(rect.right, rect.bottom);

            startPoint = new PointF(rect.left + leftCtrl1.x * controlWidth, rect.top + leftCtrl1.y * rect.height());
            endPoint = new PointF(rect.left + leftCtrl2.x * controlWidth, rect.top + leftCtrl2.y * rect.height());
            midTopPoint = new PointF(rect.left + controlWidth, rect.top);
            path.cubicTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y, midTopPoint.x, midTopPoint.y);

            // 画上面
            path.lineTo(rect.right, rect.top);

            path.close();
            canvas.drawPath(path, paint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabInfos == null || tabInfos.isEmpty()) {
            return;
        }

        // Stored before invalidate so the next onDraw sees the position this geometry was built
        // for.
        currentPosition = position;

        PositionData current = FragmentContainerHelper.getImitativePositionData(tabInfos, position);
        // On the last tab, position + 1 is past the list, and the helper's imitative data gives
        // bounds for it.
        PositionData next = FragmentContainerHelper.getImitativePositionData(tabInfos, position + 1);
        leftCtrl1.x = curveX;
        leftCtrl1.y = curveY;
        leftCtrl2.x = curveInsetX;
        leftCtrl2.y = curveInsetY;
        rightCtrl1.x = curveInsetX;
        rightCtrl1.y = curveInsetY;
        rightCtrl2.x = curveX;
        rightCtrl2.y = curveY;
        // Near an end, that side's factors are multiplied by the decelerated offset. At offset 0.5
        // the interpolation is 0.75, so leftCtrl1 becomes (0.165, 0.1125); at offset 0 both
        // control points sit on the top corner.
        if (position == 0 || (position == tabInfos.size() - 1 && isOverflowing())) {
            if (position == 0) {
                leftCtrl1.x = curveX * interpolator.getInterpolation(positionOffset);
                leftCtrl1.y = curveY * interpolator.getInterpolation(positionOffset);
                leftCtrl2.x = curveInsetX * interpolator.getInterpolation(positionOffset);
                leftCtrl2.y = curveInsetY * interpolator.getInterpolation(positionOffset);
            } else {
                rightCtrl1.x = curveInsetX * interpolator.getInterpolation(positionOffset);
                rightCtrl1.y = curveInsetY * interpolator.getInterpolation(positionOffset);
                rightCtrl2.x = curveX * interpolator.getInterpolation(positionOffset);
                rightCtrl2.y = curveY * interpolator.getInterpolation(positionOffset);
            }
        }
        // rect follows the tabs linearly with no padding: a current left of 100, a next left of
        // 300 and an offset of 0.25 give a left of 150.
        rect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset;
        rect.top = current.mTop;
        rect.right = current.mRight + (next.mRight - current.mRight) * positionOffset;
        rect.bottom = current.mBottom;

        invalidate();
    }

    /**
     * Geometry comes only from onPageScrolled, so these callbacks do nothing.
     */
    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    public void setColor(int color) {
        if (paint != null) {
            paint.setColor(color);
        }
    }

    public void setViewPagerWidth(int viewPagerWidth) {
        this.viewPagerWidth = viewPagerWidth;
    }
}
