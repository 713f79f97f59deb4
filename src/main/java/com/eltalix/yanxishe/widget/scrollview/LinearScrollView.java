/*
 * A LinearLayout that measures its children without limit along its orientation, keeps its own
 * size within the space its parent gives, and scrolls over the content that results. All scroll
 * work, including touch handling, position, over-scroll limits, scroll bars and listeners, goes to
 * a ScrollController built in the constructor, and the public getters and setters forward to it.
 * onMeasure records the incoming specs and the content size, which measureChildWithMargins and
 * onLayout then rely on, so measuring must come before layout. The controller moves the content by
 * calling back into View's own scrollTo.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.yanxishe.widget.scrollview.gesture.Scrollable;

import app.gesture.TouchDispatcher;

public class LinearScrollView extends LinearLayout implements
        Scrollable {

    /**
     * Created once in the constructor through createController; every scrolling query and command
     * below goes through it.
     */
    private final ScrollController controller;
    /**
     * Specs most recently passed to onMeasure, kept so that a match_parent child along the scroll
     * axis can be sized to the viewport instead of the content.
     */
    private int lastWidthSpec = 0;
    private int lastHeightSpec = 0;
    /**
     * Content size from the first, unbounded measuring pass; onLayout uses it to extend the
     * children's bounds, and the controller is given it as the content size.
     */
    private int measuredWidth = 0;
    private int measuredHeight = 0;

    public LinearScrollView(Context context) {
        this(context, null);
    }

    public LinearScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // A ViewGroup skips its own draw pass by default; clearing that flag lets the draw
        // override below run and paint the scroll bars.
        setWillNotDraw(false);
        // The controller must exist before the setters that follow, because each of them forwards
        // to it.
        controller = createController();
		/* Create a default controller */
        setThumbEnabled(true);
        // Over-scroll modes start as NEVER on both axes; the over-scroll distances are set
        // separately in onLayout.
        setHorizontalOverScrollMode(OverScrollMode.NEVER);
        setVerticalOverScrollMode(OverScrollMode.NEVER);
    }

    /**
     * Subclasses can override this to supply another ScrollController; it runs from the
     * constructor, before a subclass's own field initialisers have run.
     */
    protected ScrollController createController() {
        return new ScrollController();
    }

    /**
     * The six compute overrides feed View's scroll-bar and canScrollHorizontally/Vertically
     * calculations from the controller's range, offset and extent instead of from the view's own
     * scroll values.
     */
    @Override
    protected int computeHorizontalScrollExtent() {
        return controller.getHorizontalOverlap();
    }

    @Override
    protected int computeHorizontalScrollOffset() {
        return controller.getHorizontalScrollOffset();
    }

    @Override
    protected int computeHorizontalScrollRange() {
        return controller.getContentWidth();
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return controller.getVerticalOverlap();
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return controller.getVerticalOffset();
    }

    @Override
    protected int computeVerticalScrollRange() {
        return controller.getContentHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // super.draw runs first so the scroll bars are painted on top of the content and the
        // children.
        super.draw(canvas);
        controller.drawScrollBars(canvas);
    }

    public final int getContentHeight() {
        return controller.getRangeHeight();
    }

    public final int getContentWidth() {
        return controller.getRangeWidth();
    }

    /**
     * The accessors below forward one to one to controller members whose names differ from the
     * public ones; the call in each body is the only mapping between them.
     */
    public OverScrollMode getHorizontalOverScrollMode() {
        return controller.getHorizontalOverScrollMode2();
    }

    public Drawable getHorizontalSeekDrawable() {
        return controller.getHorizontalBarEndDrawable();
    }

    public Drawable getHorizontalThumbDrawable() {
        return controller.getHorizontalBarStartDrawable();
    }

    /**
     * The horizontal thumb margins read the controller's thumb insets, while the vertical thumb
     * margins further down read its plain insets.
     */
    public int getHorizontalThumbMarginBottom() {
        return controller.getThumbInsetBottom();
    }

    public int getHorizontalThumbMarginLeft() {
        return controller.getThumbInsetLeft();
    }

    public int getHorizontalThumbMarginRight() {
        return controller.getThumbInsetRight();
    }

    public int getHorizontalThumbMarginTop() {
        return controller.getThumbInsetTop();
    }

    public final int getIdleTime() {
        return controller.getIdleDuration();
    }

    public final int getMaxOverScrollHeight() {
        return controller.getVerticalOverScroll();
    }

    public final int getMaxOverScrollWidth() {
        return controller.getHorizontalOverScroll();
    }

    public TouchDispatcher getScrollDetector() {
        return controller.getPanDetector();
    }

    public int getScrollFinalX() {
        return controller.getScrollerX();
    }

    public int getScrollFinalY() {
        return controller.getScrollerY();
    }

    public final ScrollState getScrollState() {
        return controller.getScrollState2();
    }

    public final int getScrollTime() {
        return controller.getStateDuration();
    }

    public boolean getSeekEnabled() {
        return controller.isScrollBarsEnabled();
    }

    public boolean getThumbEnabled() {
        return controller.isScrollBarsVisible();
    }

    public OverScrollMode getVerticalOverScrollMode() {
        return controller.getVerticalOverScrollMode2();
    }

    public Drawable getVerticalSeekDrawable() {
        return controller.getVerticalBarEndDrawable();
    }

    public Drawable getVerticalThumbDrawable() {
        return controller.getVerticalBarStartDrawable();
    }

    public int getVerticalThumbMarginBottom() {
        return controller.getInsetBottom();
    }

    public int getVerticalThumbMarginLeft() {
        return controller.getInsetLeft();
    }

    public int getVerticalThumbMarginRight() {
        return controller.getInsetRight();
    }

    public int getVerticalThumbMarginTop() {
        return controller.getInsetTop();
    }

    public final Rect getViewportBounds() {
        return controller.getViewportRect();
    }

    /**
     * These four View flags come from controller switches, so View's XML attributes and setters
     * such as setVerticalScrollBarEnabled do not change what they return.
     */
    @Override
    public boolean isHorizontalFadingEdgeEnabled() {
        return controller.isZoomEnabled();
    }

    @Override
    public boolean isHorizontalScrollBarEnabled() {
        return controller.isPagingEnabled();
    }

    @Override
    public boolean isVerticalFadingEdgeEnabled() {
        return controller.isSnapEnabled();
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        return controller.isEdgeEffectEnabled();
    }


    // match_parent 的子布局在滚动方向上使用本布局收到的原始 MeasureSpec
    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
        // In a horizontal layout, a match_parent child gets the width spec this view itself
        // received, not the unbounded first-pass spec or the exact content-width spec of the
        // second pass, so it fills the viewport rather than the content. The widthUsed argument is
        // never forwarded; 0 is passed instead.
        int childWidthMeasureSpec = (getOrientation() == HORIZONTAL
                && child.getLayoutParams().width == LayoutParams.MATCH_PARENT)
                ? lastWidthSpec : parentWidthMeasureSpec;
        boolean verticalMatchParent = getOrientation() == VERTICAL
                && child.getLayoutParams().height == LayoutParams.MATCH_PARENT;
        int childHeightMeasureSpec = verticalMatchParent ? lastHeightSpec : parentHeightMeasureSpec;
        // heightUsed is dropped for a vertical match_parent child so that earlier siblings do not
        // shrink it. For example, with a 1920 AT_MOST viewport and 500 px of siblings above, the
        // child is still measured against the full 1920, less padding and its own margins.
        int childHeightUsed = verticalMatchParent ? 0 : heightUsed;
        // measure child
        super.measureChildWithMargins(child, childWidthMeasureSpec, 0, childHeightMeasureSpec, childHeightUsed);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Listeners registered here are cleared in onDetachedFromWindow, so these two overrides
        // must stay paired.
        controller.registerParentListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        controller.clearScrollListeners();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The controller alone decides whether to take a gesture away from the children.
        return controller.interceptTouch(event);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Children are laid out across the full content extent from onMeasure rather than across
        // the view's own bounds. For a vertical view at t=0 that is 1920 tall with 3000 of
        // content, the children are laid out down to 3000, and the part beyond 1920 is reached by
        // scrolling.
        if (getOrientation() == HORIZONTAL) {
            super.onLayout(changed, l, t, l + measuredWidth, b);
        } else {
            super.onLayout(changed, l, t, r, t + measuredHeight);
        }
        // 只有在changed为true的时候才会设置
        if (changed) {
            // When the bounds change, over-scroll is set to zero across the scroll axis and to one
            // screen length along it. This replaces any value a caller set earlier through
            // setMaxOverScrollWidth or setMaxOverScrollHeight.
            if (getOrientation() == HORIZONTAL) {
                setMaxOverScrollHeight(0);
                setMaxOverScrollWidth(DisplayUtil.getInstance().getScreenWidth(getContext()));
            } else {
                setMaxOverScrollWidth(0);
                setMaxOverScrollHeight(DisplayUtil.getInstance().getScreenHeight(getContext()));
            }
        }
        // The controller gets the view's real bounds, not the extended ones used for the children,
        // and it is also called for layouts where nothing changed.
        controller.onLayoutChanged(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Stored before super.onMeasure runs, because measureChildWithMargins reads them during
        // that call.
        lastWidthSpec = widthMeasureSpec;
        lastHeightSpec = heightMeasureSpec;

        final int w_mode = MeasureSpec.getMode(widthMeasureSpec);
        final int w_size = MeasureSpec.getSize(widthMeasureSpec);
        final int h_mode = MeasureSpec.getMode(heightMeasureSpec);
        final int h_size = MeasureSpec.getSize(heightMeasureSpec);

        // Along the scroll axis the content is measured unbounded (UNSPECIFIED with size 0); the
        // cross axis keeps the parent's mode and size.
        final int w_par_mode = getOrientation() == HORIZONTAL ? MeasureSpec.UNSPECIFIED : w_mode;
        final int w_par_size = w_par_mode == MeasureSpec.UNSPECIFIED ? 0 : w_size;
        final int h_par_mode = getOrientation() == VERTICAL ? MeasureSpec.UNSPECIFIED : h_mode;
        final int h_par_size = h_par_mode == MeasureSpec.UNSPECIFIED ? 0 : h_size;

        final int widthSpec = MeasureSpec.makeMeasureSpec(w_par_size, w_par_mode);
        final int heightSpec = MeasureSpec.makeMeasureSpec(h_par_size, h_par_mode);
        super.onMeasure(widthSpec, heightSpec);

        // The first-pass result is the full content size, and these fields keep it even though the
        // calls below change the measured dimension.
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        /** Adjust the size and mode in which we want to measure this view */
        int width = w_mode == MeasureSpec.AT_MOST ? Math.min(measuredWidth, w_size)
                : w_mode == MeasureSpec.EXACTLY ? w_size : measuredWidth;
        // AT_MOST clamps the content size to the limit, EXACTLY takes the limit, and UNSPECIFIED
        // takes the content size. For example, a vertical view with height AT_MOST 1920 and 3000
        // of content gets 1920, while 800 of content gives 800.
        int height = h_mode == MeasureSpec.AT_MOST ? Math.min(measuredHeight, h_size)
                : h_mode == MeasureSpec.EXACTLY ? h_size : measuredHeight;

        /* Re-measure along the scrolling axis with the content size as an
         * exact spec, unless that axis was unspecified.
         */
        if (getOrientation() == HORIZONTAL && w_mode != MeasureSpec.UNSPECIFIED) {
            // This pass's own measured size is discarded by setMeasuredDimension below; only the
            // children's measurements from it remain.
            super.onMeasure(MeasureSpec.makeMeasureSpec(measuredWidth, MeasureSpec.EXACTLY),
                    heightMeasureSpec);
        } else if (getOrientation() == VERTICAL && h_mode != MeasureSpec.UNSPECIFIED) {
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(measuredHeight, MeasureSpec.EXACTLY));
        }
        // The view reports the clamped viewport size while the controller gets the content size,
        // for example 1080x1920 and 1080x3000.
        setMeasuredDimension(width, height);
        controller.setContentSize(measuredWidth, measuredHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The controller handles every touch this view receives; its return value decides whether
        // the rest of the gesture is delivered here.
        return controller.handleTouchEvent(event);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallow) {
        super.requestDisallowInterceptTouchEvent(disallow);
        // After the flag has propagated up the parent chain as usual, it is also passed to the
        // controller's handleWindowFocus.
        controller.handleWindowFocus(disallow);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Programmatic scrolls go to the controller; in this class, only applyScrollInternal
        // reaches View's own scrollTo.
        controller.scrollByImmediately(x, y);
    }

    @Override
    public void scrollTo(int x, int y) {
        controller.scrollToImmediately(x, y);
    }

    public void setHorizontalOverScrollMode(final OverScrollMode horizontalOverscrollMode) {
        controller.setHorizontalOverScrollMode2(horizontalOverscrollMode);
    }

    public void setHorizontalSeekDrawable(final Drawable horizontalSeekDrawable) {
        controller.setHorizontalBarEndDrawable(horizontalSeekDrawable);
    }

    public void setHorizontalThumbDrawable(final Drawable horizontalThumbDrawable) {
        controller.setHorizontalBarStartDrawable(horizontalThumbDrawable);
    }

    /**
     * onLayout overwrites this whenever the view's bounds change.
     */
    public final void setMaxOverScrollHeight(final int maxOverScrollHeight) {
        controller.setVerticalOverScroll(maxOverScrollHeight);
    }

    public final void setMaxOverScrollWidth(final int maxOverScrollWidth) {
        controller.setHorizontalOverScroll(maxOverScrollWidth);
    }

    public final void setOnScrollListener(final OnScrollListener listener) {
        controller.setScrollListener(listener);
    }

    public final void setScrollInterpolator(final Interpolator interpolator) {
        controller.setInterpolator(interpolator);
    }

    public void setSeekEnabled(final boolean seekEnabled) {
        controller.setScrollBarsEnabled(seekEnabled);
    }

    public void setThumbEnabled(final boolean thumbEnabled) {
        controller.setScrollBarsVisible(thumbEnabled);
    }

    public void setVerticalOverScrollMode(final OverScrollMode verticalOverscrollMode) {
        controller.setVerticalOverScrollMode2(verticalOverscrollMode);
    }

    public void setVerticalSeekDrawable(final Drawable verticalSeekDrawable) {
        controller.setVerticalBarEndDrawable(verticalSeekDrawable);
    }

    public void setVerticalThumbDrawable(final Drawable verticalThumbDrawable) {
        controller.setVerticalBarStartDrawable(verticalThumbDrawable);
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // The framework uses this answer to decide whether to delay a child's pressed highlight in
        // case a tap turns into a scroll.
        return controller.isOverScrollEnabled();
    }

    /**
     * Default controller bound to this view; subclasses of the view can extend it and return their
     * version from createController.
     */
    protected class ScrollController extends ScrollableViewHelper {
        public ScrollController() {
            super(LinearScrollView.this);
        }

        @Override
        protected void applyScrollInternal(int x, int y) {
            // Going through LinearScrollView.super applies the move directly, instead of
            // re-entering the overridden scrollTo, which would hand it back to the controller.
            LinearScrollView.super.scrollTo(x, y);
        }
    }
}
