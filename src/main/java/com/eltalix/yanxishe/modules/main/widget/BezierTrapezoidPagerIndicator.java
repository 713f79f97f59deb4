/*
 * Draws a filled indicator under the selected tab of a MagicIndicator navigator: a trapezoid whose
 * slanted sides are cubic Bézier curves, covering the tab plus side padding. The navigator hands
 * over tab bounds through onPositionDataProvide and then calls onPageScrolled while paging. That
 * method moves rect between the current and next tab, sets the curve factors and invalidates, and
 * onDraw rebuilds the path from rect and those factors. The last-tab check in isOverflowing
 * compares against viewPagerWidth, which starts at 0 until setViewPagerWidth is called.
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

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;

import app.common.ScreenUtils;

import java.util.List;

/**
 * 与 FixedBezierTrapezoidPagerIndicator 有不小的冗余
 */
public class BezierTrapezoidPagerIndicator extends View implements IPagerIndicator {

    private Paint paint;
    private Path path = new Path();
    private Interpolator interpolator = new DecelerateInterpolator();
    private RectF rect = new RectF();
    /**
     * Padding added outside each tab edge, 15dp converted to pixels when the view is created.
     */
    private float sidePadding = ScreenUtils.getInstance().dp2px(15f);
    /**
     * Default curve factors. The x values scale controlWidth inward from the rect's left or right
     * edge, and the y values scale the rect height down from its top, so (0.8, 1.0) lies on the
     * bottom edge and (0.25, 0.0) on the top edge.
     */
    private float curveX = 0.8f;
    private float curveY = 1.0f;
    private float curveInsetX = 0.25f;
    private float curveInsetY = 0.0f;
    /**
     * Working factors, reset to the defaults in every onPageScrolled and scaled down near the
     * ends; the right pair mirrors the left pair.
     */
    private PointF leftCtrl1 = new PointF(curveX, curveY);
    private PointF leftCtrl2 = new PointF(curveInsetX, curveInsetY);
    private PointF rightCtrl1 = new PointF(curveInsetX, curveInsetY);
    private PointF rightCtrl2 = new PointF(curveX, curveY);
    private List<PositionData> tabInfos;
    private int viewPagerWidth;

    public BezierTrapezoidPagerIndicator(Context context) {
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

    /**
     * Span from the first tab's left edge to the last tab's right edge, or 0 when there are no
     * tabs.
     */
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
        super.onDraw(canvas);
        path.reset();
        // 画尾巴
        path.moveTo(rect.left, rect.bottom);

        // Each curve spans half the rect width, capped at 30dp. If 30dp is 90px, a 200px rect
        // gives 90 and a 120px rect gives 60.
        float controlWidth = rect.width() / 2;
        if (controlWidth > ScreenUtils.getInstance().dp2px(30f)) {
            controlWidth = ScreenUtils.getInstance().dp2px(30f);
        }
        // The left side runs from the bottom-left corner to a point controlWidth in along the top
        // edge, pulled by the two left control points.
        PointF startPoint = new PointF(rect.left + leftCtrl1.x * controlWidth, rect.top + leftCtrl1.y * rect.height());
        PointF endPoint = new PointF(rect.left + leftCtrl2.x * controlWidth, rect.top + leftCtrl2.y * rect.height());
        PointF midTopPoint = new PointF(rect.left + controlWidth, rect.top);
        path.cubicTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y, midTopPoint.x, midTopPoint.y);

        // 画上面
        path.lineTo(rect.left + controlWidth, rect.top);
        path.lineTo(rect.right - controlWidth, rect.top);

        // The right side mirrors the left by subtracting offsets from rect.right and ends at the
        // bottom-right corner; close() then adds the bottom edge.
        startPoint = new PointF(rect.right - rightCtrl1.x * controlWidth, rect.top + rect.height() * rightCtrl1.y);
        endPoint = new PointF(rect.right - rightCtrl2.x * controlWidth, rect.top + rightCtrl2.y * rect.height());
        midTopPoint = new PointF(rect.right, rect.bottom);
        path.cubicTo(startPoint.x, startPoint.y, endPoint.x, endPoint.y, midTopPoint.x, midTopPoint.y);

        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (tabInfos == null || tabInfos.isEmpty()) {
            return;
        }

        // On the last tab, position + 1 is past the list, and the helper's imitative data supplies
        // bounds for that index.
        PositionData current = FragmentContainerHelper.getImitativePositionData(tabInfos, position);
        PositionData next = FragmentContainerHelper.getImitativePositionData(tabInfos, position + 1);
        // Reset on every call so that scaling from an earlier frame near an end does not carry
        // over.
        leftCtrl1.x = curveX;
        leftCtrl1.y = curveY;
        leftCtrl2.x = curveInsetX;
        leftCtrl2.y = curveInsetY;
        rightCtrl1.x = curveInsetX;
        rightCtrl1.y = curveInsetY;
        rightCtrl2.x = curveX;
        rightCtrl2.y = curveY;
        // On the first tab, or on the last tab when the tabs overflow the pager, that side's
        // factors are multiplied by the decelerated offset. At offset 0 both control points fall
        // on the top corner, so the side rises almost straight up. At 0.5 the interpolation is
        // 0.75, giving leftCtrl1 (0.6, 0.75).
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
        // rect tracks the tabs linearly: a current left of 100, a next left of 300 and an offset
        // of 0.25 give 150 minus sidePadding.
        rect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset - sidePadding;
        rect.top = current.mTop;
        rect.right = current.mRight + (next.mRight - current.mRight) * positionOffset + sidePadding;
        rect.bottom = current.mBottom;

        // At the ends the padding is scaled by the same decelerated offset, so at offset 0 that
        // edge sits exactly on the tab's own edge.
        if (position == 0) {
            // 首位
            rect.left = current.mLeft + (next.mLeft - current.mLeft) * positionOffset - sidePadding * interpolator.getInterpolation(positionOffset);
        } else if (position == tabInfos.size() - 1 && this.isOverflowing()) {
            // 末位
            rect.right = current.mRight + (next.mRight - current.mRight) * positionOffset + sidePadding * interpolator.getInterpolation(positionOffset);
        }
        invalidate();
    }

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
