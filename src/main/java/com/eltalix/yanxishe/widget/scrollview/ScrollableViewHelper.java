/*
 * Implements the scrolling model for a host ViewGroup: it tracks a content rectangle and a
 * viewport rectangle, moves the viewport by dragging, flinging, animated scrolls and scroll-bar
 * seeking, and draws fading scroll-bar thumbs. Touch events enter through interceptTouch and
 * handleTouchEvent. The pan dispatcher runs ScrollTouchHandler, which moves the state between
 * IDLE, DRAG, SEEK, FLING and SMOOTH. A second dispatcher reports taps and long presses only while
 * idle. Every position change goes through setScrollPosition, which rounds the viewport, hands the
 * integer origin to the subclass through applyScrollInternal, recomputes the thumb rectangles and
 * notifies hooks and listeners. Animated motion is driven by a SettleRunnable posted to the host
 * each frame, and at most one runnable is current at a time.
 */
package com.eltalix.yanxishe.widget.scrollview;

import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Interpolator;

import com.eltalix.yanxishe.tools.DimenUtils;
import com.eltalix.yanxishe.tools.MainThreadRunner;
import com.eltalix.yanxishe.widget.scrollview.gesture.Scrollable;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

import app.gesture.FlingGestureHandler;
import app.gesture.FlingScroller;
import app.gesture.GestureDetector2;
import app.gesture.LongPressGestureHandler;
import app.gesture.RotateGestureDetector;
import app.gesture.TapGestureDetector;
import app.gesture.TouchDispatcher;

/**
 * Subclasses supply applyScrollInternal to actually move their content, and may override the
 * protected hooks and bound getters. All state is plain fields with no locking, so calls are
 * expected on the thread that delivers the host's touch events and runs its posted runnables.
 */
public abstract class ScrollableViewHelper implements Scrollable {
    /**
     * The view whose size defines the viewport, which receives posted settle frames and
     * invalidations, and whose parent chain is asked to stop intercepting during drags.
     */
    private final ViewGroup host;
    private final FlingScroller scroller;
    private final TouchDispatcher panDetector = new TouchDispatcher();
    private final TouchDispatcher gestureDispatcher = new TouchDispatcher();
    private final TapGestureDetector tapDetector = new TapGestureDetector();
    private final LongPressGestureHandler longPressDetector = new LongPressGestureHandler();
    /**
     * The viewport as it was last applied; setScrollPosition compares against it to decide whether
     * the viewport changed. It starts at the display size, so the first comparison is made against
     * a full-screen rectangle.
     */
    private final Rect screenRect = new Rect(0, 0, 0, 0);
    /**
     * Integer viewport in content coordinates, rounded from scrollBounds; its left and top are the
     * scroll origin passed to applyScrollInternal.
     */
    private final Rect viewportRect = new Rect(0, 0, 0, 0);
    /**
     * Exact float viewport; drags and ratio seeks add to it, so fractional movement is kept
     * between events instead of being lost to rounding.
     */
    private final RectF scrollBounds = new RectF(0, 0, 0, 0);
    /**
     * Views to invalidate after every scroll, held weakly so that this helper does not keep them
     * alive.
     */
    private final LinkedList<WeakReference<View>> attachedViews = new LinkedList<>();
    private final LinkedList<ExtendedScrollListener> scrollListeners = new LinkedList<>();
    /**
     * Scrollable area in the same coordinates as the viewport; the default minimum scroll values
     * are its left and top edges.
     */
    private final Rect contentRect = new Rect();
    private OverScrollMode horizontalOverScrollMode = OverScrollMode.ALWAYS;
    private OverScrollMode verticalOverScrollMode = OverScrollMode.ALWAYS;
    /**
     * Overscroll distances in pixels beyond each content edge; the overscroll modes decide whether
     * they apply.
     */
    private int horizontalOverScroll = 0;
    private int verticalOverScroll = 0;
    private ScrollState scrollState = ScrollState.IDLE;
    /**
     * Set when a press lands on a grabbable thumb; either flag puts the handler into SEEK and
     * forces that axis into bar mode 1. setScrollState clears them on IDLE and SMOOTH.
     */
    private boolean horizontalThumbGrabbed = false;
    private boolean verticalThumbGrabbed = false;
    /**
     * Axes chosen when a drag starts; only these axes receive drag deltas and fling velocity.
     */
    private boolean horizontalDragActive = false;
    private boolean verticalDragActive = false;
    /**
     * The settle runnable currently allowed to move the viewport. Replacing it or clearing it in
     * stopScroller makes any older posted runnable cancel itself on its next run.
     */
    private SettleRunnable activeSettle = null;
    /**
     * Starts at construction time, so the scroll-bar fade is timed from creation until the first
     * return to IDLE.
     */
    private long idleSinceMillis = System.currentTimeMillis();
    private long stateSinceMillis = 0;
    private OnScrollListener scrollListener = null;
    private boolean scrollBarsEnabled = false;
    private boolean scrollBarsVisible = false;
    private final Rect verticalThumbBounds = new Rect();
    private final Rect scrollBarInsets = new Rect();
    /**
     * Index 0 is the normal vertical thumb and index 1 the alternate thumb that getVerticalBarMode
     * selects. The same layout applies to horizontalBarDrawables.
     */
    private final Drawable[] verticalBarDrawables = new Drawable[2];
    private final Rect horizontalThumbBounds = new Rect();
    private final Rect thumbInsets = new Rect();
    private final Drawable[] horizontalBarDrawables = new Drawable[2];

    /**
     * Sets the viewport and scroll bounds to the display size until the first setScrollPosition.
     * It wires the pan dispatcher to the scroll handler and the gesture dispatcher to tap and
     * long-press detection.
     */
    protected ScrollableViewHelper(ViewGroup host) {
        this.host = host;
        scroller = new FlingScroller(host.getContext());
        panDetector.addDetector(new ScrollTouchHandler());
        DisplayMetrics displayMetrics = host.getResources().getDisplayMetrics();
        screenRect.set(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        viewportRect.set(screenRect);
        scrollBounds.set(screenRect);
        // The vertical track uses these insets: 2dp from the top, 2dp from the right edge and 6dp
        // from the bottom. The horizontal thumb uses thumbInsets below instead.
        scrollBarInsets.set(0,
                DimenUtils.dpToPx(host.getContext(), 2),
                DimenUtils.dpToPx(host.getContext(), 2),
                DimenUtils.dpToPx(host.getContext(), 6));
        verticalBarDrawables[0] = new ColorDrawable(0);
        verticalBarDrawables[1] = new ColorDrawable(0);
        thumbInsets.set(DimenUtils.dpToPx(host.getContext(), 2),
                0,
                DimenUtils.dpToPx(host.getContext(), 6),
                DimenUtils.dpToPx(host.getContext(), 2));
        // Only the horizontal start slot is filled here. The end slot stays null, so
        // getHorizontalBarMode returns 0 until setHorizontalBarEndDrawable is called.
        horizontalBarDrawables[0] = new ColorDrawable(0);
        gestureDispatcher.addDetector(tapDetector);
        gestureDispatcher.addDetector(longPressDetector);
        gestureDispatcher.setListener(new ScrollGestureListener());
    }

    /**
     * Returns 1 when the alternate horizontal thumb should be used and 0 otherwise. Mode 1 is
     * chosen while its thumb is grabbed, or when the visible fraction of the content is no larger
     * than the drawable's share of the track. For example, a viewport width of 1080 over content
     * 10800 wide gives 0.1. A 48px drawable on a 1072px track gives about 0.045. Since 0.1 is
     * greater than 0.045, the result is mode 0.
     */
    private final int getHorizontalBarMode() {
        if (!scrollBarsEnabled) {
            return 0;
        }
        if (getRangeWidth() == 0 || getHorizontalTrackWidth() == 0)
            return 0;
        final Drawable drawable = horizontalBarDrawables[1];
        if (drawable == null)
            return 0;

        if (horizontalThumbGrabbed) {
            return 1;
        }

        // The left side divides a float by an int, so it is a float ratio. The cast on the right
        // side keeps that ratio from being truncated by integer division.
        if (Float.compare(scrollBounds.width() / getRangeWidth(), (float) drawable.getIntrinsicWidth() / getHorizontalTrackWidth()) <= 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Does nothing when the state is unchanged, so hooks and listeners only see real transitions.
     * Entering IDLE restarts the idle clock that drives the bar fade. Any other state restarts the
     * state clock.
     */
    private final void setScrollState(ScrollState newState) {
        if (scrollState != newState) {
            ScrollState oldState = scrollState;
            this.scrollState = newState;
            if (scrollState == ScrollState.IDLE) {
                this.idleSinceMillis = System.currentTimeMillis();
            } else {
                this.stateSinceMillis = System.currentTimeMillis();
            }
            // Ending in IDLE or SMOOTH releases any grabbed thumb and drag axis, so the next press
            // chooses them again.
            if (scrollState == ScrollState.IDLE || scrollState == ScrollState.SMOOTH) {
                horizontalThumbGrabbed = false;
                verticalThumbGrabbed = false;
                horizontalDragActive = false;
                verticalDragActive = false;
            }
            // The subclass hook runs before external listeners, so a subclass can react first.
            onScrollStateChanged(oldState, scrollState);
            dispatchScrollStateChanged(oldState, scrollState);
        }
    }

    /**
     * Maps visibility and idle time to a 0–255 alpha. For example, 1100 ms idle gives (1200 −
     * 1100) / 200 = 0.5, which becomes 127. While not idle, visible bars stay fully opaque.
     */
    private final int getScrollBarAlpha() {
        float alpha = scrollBarsVisible ? 1.0f : 0.0f;
        // Bars fade out between 1000 and 1200 ms of idleness
        if (scrollBarsVisible && getScrollState2() == ScrollState.IDLE) {
            int idleDuration = getIdleDuration();
            if (idleDuration > 1000) {
                if (idleDuration < 1200) {
                    alpha = (1200 - idleDuration) / 200.0f;
                } else {
                    alpha = 0.0f;
                }
            }
        }
        return (int) (255 * alpha);
    }

    /**
     * Fraction of the normal scroll range covered so far on the x axis; it is 0 when the range is
     * empty. For example, min 0, max 900 and left 300 give 0.333. It can fall outside 0–1 while
     * the viewport is in overscroll.
     */
    private float getHorizontalProgress() {
        if (getMaxScrollX() - getMinScrollX() == 0)
            return 0;
        return (scrollBounds.left - getMinScrollX()) / (getMaxScrollX() - getMinScrollX());
    }

    /**
     * Recomputes the horizontal thumb rectangle in host-relative pixels. It is empty when there is
     * no drawable, no content, or when all the content already fits. The thumb's x position is the
     * scroll offset's share of the content width, applied to the track width.
     */
    private final void updateHorizontalBar() {
        final Drawable drawable = getHorizontalBarDrawable();
        int horizontalOffset = getHorizontalScrollOffset();
        int horizontalWindow = getHorizontalOverlap();
        int horizontalRange = getContentWidth();
        if (drawable == null || horizontalRange == 0 || horizontalRange <= horizontalWindow) {
            horizontalThumbBounds.setEmpty();
        } else {
            final float range = horizontalOffset / (float) horizontalRange;
            final int thumbWidth = getHorizontalThumbWidth();
            final float trackSpan = getHorizontalTrackWidth();
            // Thumb length is the visible share of the track, but never shorter than the
            // drawable's own width. For example, a 1000px window over 10000px of content on a
            // 1000px track gives 100px.
            int horizontalBarWidth = Math.max(thumbWidth, Math.round(horizontalWindow / (float) horizontalRange * trackSpan));

            // For example, an offset of 2000 over 10000 on a 1000px track starts the thumb 200px
            // after the left inset.
            int startPos = thumbInsets.left + Math.round(trackSpan * range);
            // The thumb sits on the bottom edge above the bottom inset. Its height is the
            // drawable's intrinsic height, or 5dp when the drawable reports none.
            horizontalThumbBounds.set(startPos,
                    host.getHeight() - thumbInsets.bottom - (drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DimenUtils.dpToPx(host.getContext(), 5)),
                    startPos + horizontalBarWidth,
                    host.getHeight() - thumbInsets.bottom);
            // A minimum-width thumb near the end could pass the right inset, so it is shifted back
            // left by the overflow instead of being clipped.
            if (horizontalThumbBounds.right > host.getWidth() - thumbInsets.right) {
                horizontalThumbBounds.offset(host.getWidth() - thumbInsets.right - horizontalThumbBounds.right, 0);
            }
        }
    }

    private float getVerticalProgress() {
        if (getMaxScrollY() - getMinScrollY() == 0)
            return 0;
        return (scrollBounds.top - getMinScrollY()) / (getMaxScrollY() - getMinScrollY());
    }

    /**
     * Vertical counterpart of updateHorizontalBar. It uses scrollBarInsets and anchors the thumb
     * against the right edge.
     */
    private final void updateVerticalBar() {
        final Drawable drawable = getVerticalBarDrawable();
        int verticalOffset = getVerticalOffset();
        int verticalWindow = getVerticalOverlap();
        int verticalRange = getContentHeight();
        if (drawable == null || verticalRange == 0 || verticalRange <= verticalWindow) {
            verticalThumbBounds.setEmpty();
        } else {
            final float range = verticalOffset / (float) verticalRange;
            final float window = verticalWindow / (float) verticalRange;
            final int barHeight = getVerticalThumbHeight();
            final int trackHeight = getVerticalTrackHeight();
            // Thumb width falls back to 5dp when the drawable has no intrinsic width.
            final int barWidth = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DimenUtils.dpToPx(host.getContext(), 5);
            int verticalBarHeight = Math.max(barHeight, Math.round(window * trackHeight));
            int startPos = scrollBarInsets.top + Math.round(trackHeight * range);
            verticalThumbBounds.set(host.getWidth() - barWidth - scrollBarInsets.right, startPos, host.getWidth() - scrollBarInsets.right, startPos + verticalBarHeight);
            // Pulls a thumb that would pass the bottom inset back up, so it stays fully on the
            // track.
            if (verticalThumbBounds.bottom > host.getHeight() - scrollBarInsets.bottom) {
                verticalThumbBounds.offset(0, host.getHeight() - scrollBarInsets.bottom - verticalThumbBounds.bottom);
            }
        }
    }

    /**
     * The single listener is called before the ancestor listeners collected by
     * registerParentListeners. The flag tells whether the rounded viewport actually moved.
     */
    private final void dispatchScrollChanged(boolean viewportChanged) {
        if (scrollListener != null) {
            scrollListener.onDraggingChanged(this, viewportChanged);
        }
        for (ExtendedScrollListener listener : scrollListeners) {
            listener.onDraggingChanged(this, viewportChanged);
        }
    }

    /**
     * Can be zero or negative on a host smaller than its insets; getVerticalBarMode treats zero as
     * having no bar.
     */
    private final int getVerticalTrackHeight() {
        return host.getHeight() - scrollBarInsets.top - scrollBarInsets.bottom;
    }

    private final void dispatchScrollStateChanged(ScrollState oldState, ScrollState newState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(this, oldState, newState);
        }
        for (ExtendedScrollListener listener : scrollListeners) {
            listener.onScrollStateChanged(this, oldState, newState);
        }
    }

    private final int getVerticalThumbHeight() {
        Drawable drawable = getVerticalBarDrawable();
        return drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DimenUtils.dpToPx(host.getContext(), 5);
    }

    /**
     * Converts a finger movement in pixels into a fraction of the thumb's travel. For example,
     * 90px on a 900px travel range gives 0.1. The result is 0 when the travel range is 0, which
     * includes any time the axis is not in mode 1.
     */
    private final float toVerticalFraction(int value) {
        if (getVerticalTrackRange() == 0) {
            return 0f;
        }
        return (float) value / getVerticalTrackRange();
    }

    /**
     * Distance the thumb can travel: the track height minus the thumb's own height. Only mode 1
     * gives a nonzero travel, so seeking moves content only in that mode.
     */
    private final int getVerticalTrackRange() {
        if (getVerticalBarMode() != 1)
            return 0;
        final Drawable drawable = getVerticalBarDrawable();
        return getVerticalTrackHeight() - drawable.getIntrinsicHeight();
    }

    private final Drawable getVerticalBarDrawable() {
        return verticalBarDrawables[getVerticalBarMode()];
    }

    /**
     * Same rules as getHorizontalBarMode, applied to heights and the vertical drawables.
     */
    private final int getVerticalBarMode() {
        if (!scrollBarsEnabled) {
            return 0;
        }

        if (getRangeHeight() == 0 || getVerticalTrackHeight() == 0)
            return 0;
        final Drawable drawable = verticalBarDrawables[1];
        if (drawable == null)
            return 0;

        if (verticalThumbGrabbed)
            return 1;
        if (Float.compare(scrollBounds.height() / getRangeHeight(), (float) drawable.getIntrinsicHeight() / getVerticalTrackHeight()) <= 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Marks the scroller finished and drops the active settle. Any runnable still queued then sees
     * that it is no longer current, and cancels instead of moving the viewport.
     */
    private final void stopScroller() {
        scroller.setFinished(true);
        activeSettle = null;
    }

    /**
     * A host with no parent simply skips the request.
     */
    private final void requestParentDisallowIntercept(boolean disallow) {
        ViewParent parent = host.getParent();
        if (parent == null)
            return;
        parent.requestDisallowInterceptTouchEvent(disallow);
    }

    /**
     * Resistance multiplier for a horizontal move. It is 1 inside the normal range. When the
     * viewport is at or past an edge and still moving outward, the multiplier falls linearly to 0
     * at the overscroll limit. With the default bounds and a 100px overscroll, min is 0 and the
     * limit is −100; at left −25 moving left, the factor is |75 / 100| = 0.75.
     */
    private final float getOverScrollFactorX(float deltaX) {
        float adjusted_min = getMinOverScrollX();
        float adjusted_max = getMaxOverScrollX();
        float min = getMinScrollX();
        float max = getMaxScrollX();
        float current = scrollBounds.left;
        float resistance_adjust = 1.0f;
        if (Float.compare(current, min) <= 0 && Float.compare(deltaX, 0f) < 0) {
            // With the default bounds, the limit equals contentRect.left only when no overscroll
            // is allowed. In that case, and at or beyond the limit, outward motion is cancelled
            // completely.
            if (Float.compare(adjusted_min, contentRect.left) != 0 && Float.compare(current, adjusted_min) > 0) {
                resistance_adjust = Math.abs((current - adjusted_min) / (min - adjusted_min));
            } else {
                resistance_adjust = 0.0f;
            }
        } else if (Float.compare(current, max) >= 0 && Float.compare(deltaX, 0) > 0) {
            // Mirror of the minimum-edge case, applied at the right edge for positive deltas.
            if (Float.compare(adjusted_max, contentRect.right) != 0 && Float.compare(current, adjusted_max) < 0) {
                resistance_adjust = Math.abs((current - adjusted_max) / (max - adjusted_max));
            } else {
                resistance_adjust = 0.0f;
            }
        }
        return resistance_adjust;
    }

    /**
     * Vertical counterpart of getOverScrollFactorX, using top and bottom edges.
     */
    private final float getOverScrollFactorY(float deltaY) {
        float adjusted_min = getMinOverScrollY();
        float adjusted_max = getMaxOverScrollY();
        float min = getMinScrollY();
        float max = getMaxScrollY();
        float current = scrollBounds.top;
        float resistance_adjust = 1.0f;
        if (Float.compare(current, min) <= 0 && Float.compare(deltaY, 0f) < 0) {
            if (Float.compare(adjusted_min, contentRect.top) != 0 && Float.compare(current, adjusted_min) > 0) {
                resistance_adjust = Math.abs((current - adjusted_min) / (min - adjusted_min));
            } else {
                resistance_adjust = 0.0f;
            }
        } else if (Float.compare(current, max) >= 0 && Float.compare(deltaY, 0) > 0) {
            if (Float.compare(adjusted_max, contentRect.bottom) != 0 && Float.compare(current, adjusted_max) < 0) {
                resistance_adjust = Math.abs((current - adjusted_max) / (max - adjusted_max));
            } else {
                resistance_adjust = 0.0f;
            }
        }
        return resistance_adjust;
    }

    private final int getHorizontalTrackWidth() {
        return host.getWidth() - thumbInsets.left - thumbInsets.right;
    }

    private final int getHorizontalThumbWidth() {
        Drawable drawable = getHorizontalBarDrawable();
        return drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DimenUtils.dpToPx(host.getContext(), 5);
    }

    /**
     * Horizontal counterpart of toVerticalFraction.
     */
    private final float toHorizontalFraction(int value) {
        if (getHorizontalTrackRange() == 0) {
            return 0f;
        }
        return (float) value / getHorizontalTrackRange();
    }

    private final int getHorizontalTrackRange() {
        if (getHorizontalBarMode() != 1)
            return 0;
        final Drawable drawable = getHorizontalBarDrawable();
        return getHorizontalTrackWidth() - drawable.getIntrinsicWidth();
    }

    private final Drawable getHorizontalBarDrawable() {
        return horizontalBarDrawables[getHorizontalBarMode()];
    }

    /**
     * Draws each non-empty thumb with the current fade alpha. The thumb rectangles are
     * host-relative, so the canvas is shifted by the viewport origin and clipped to each thumb.
     * Each save is matched by a restore, so the next draw is unaffected.
     */
    public void drawScrollBars(Canvas canvas) {
        if (!scrollBarsVisible) {
            return;
        }
        int alpha = getScrollBarAlpha();
        if (!horizontalThumbBounds.isEmpty()) {
            final Drawable drawable = getHorizontalBarDrawable();
            canvas.save();
            canvas.translate(viewportRect.left, viewportRect.top);
            canvas.clipRect(horizontalThumbBounds);
            drawable.setBounds(horizontalThumbBounds);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
        if (!verticalThumbBounds.isEmpty()) {
            final Drawable drawable = getVerticalBarDrawable();
            canvas.save();
            canvas.translate(viewportRect.left, viewportRect.top);
            canvas.clipRect(verticalThumbBounds);
            drawable.setBounds(verticalThumbBounds);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
        // Requesting another frame while any alpha remains lets the idle fade advance. Once alpha
        // reaches 0, no more redraws are requested.
        if (alpha > 0) {
            host.invalidate();
        }
    }

    public void setHorizontalOverScroll(int value) {
        horizontalOverScroll = value;
    }

    /**
     * Walks every ancestor and subscribes those that implement the extended listener interface.
     * There is no duplicate check, so each further call adds the same ancestors again.
     */
    public void registerParentListeners() {
        ViewParent parent = host.getParent();
        while (parent != null) {
            if (parent instanceof ExtendedScrollListener) {
                scrollListeners.add((ExtendedScrollListener) parent);
            }
            parent = parent.getParent();
        }
    }

    public void setScrollListener(OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void clearScrollListeners() {
        scrollListeners.clear();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    /**
     * Re-applies the current position, which rebuilds scrollBounds from the new host size and
     * recomputes both thumbs.
     */
    public void onLayoutChanged(boolean changed, int left, int top, int right, int bottom) {
        if (changed) {
            scrollBy(0, 0);
        }
    }

    public boolean isScrollBarShowing() {
        return getScrollBarAlpha() > 0;
    }

    /**
     * When the window regains focus, any half-finished gesture held by the pan dispatcher is
     * reset.
     */
    public void handleWindowFocus(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            panDetector.reset(host);
        }
    }

    public void setScrollBarsEnabled(boolean enabled) {
        this.scrollBarsEnabled = enabled;
    }

    /**
     * Invalidates the host so the change is drawn at once; setScrollBarsEnabled does not.
     */
    public void setScrollBarsVisible(boolean showScrollBars) {
        this.scrollBarsVisible = showScrollBars;
        host.invalidate();
    }

    /**
     * Content wider than the viewport always allows scrolling. Otherwise only ALWAYS mode with a
     * positive overscroll does. AUTO gives no overscroll when the content fits, so it returns
     * false.
     */
    public boolean canScrollHorizontally() {
        if (contentRect.width() > viewportRect.width()) {
            return true;
        }
        switch (horizontalOverScrollMode) {
            case ALWAYS:
                return horizontalOverScroll > 0;
            default:
                return false;
        }
    }

    /**
     * AUTO grants the overscroll only while the content is taller than the viewport, so fitting
     * content cannot be pulled.
     */
    protected int getVerticalOverScrollSize() {
        switch (verticalOverScrollMode) {
            case ALWAYS:
                return verticalOverScroll;
            case AUTO:
                return contentRect.height() > viewportRect.height() ? verticalOverScroll : 0;
            default:
                return 0;
        }
    }

    public void setVerticalOverScrollMode2(OverScrollMode verticalOverScrollMode) {
        this.verticalOverScrollMode = verticalOverScrollMode;
    }

    public boolean canScrollVertically() {
        if (contentRect.height() > viewportRect.height()) {
            return true;
        }
        switch (verticalOverScrollMode) {
            case ALWAYS:
                return verticalOverScroll > 0;
            default:
                return false;
        }
    }

    protected int getHorizontalOverScrollSize() {
        switch (horizontalOverScrollMode) {
            case ALWAYS:
                return horizontalOverScroll;
            case AUTO:
                return contentRect.width() > viewportRect.width() ? horizontalOverScroll : 0;
            default:
                return 0;
        }
    }

    public void setVerticalBarEndDrawable(Drawable value) {
        verticalBarDrawables[1] = value;
    }

    /**
     * Width of the part of the content that is inside the viewport; it is 0 when they do not
     * overlap. For example, content 0–5000 with viewport 4500–5580 gives 500.
     */
    public int getHorizontalOverlap() {
        int start = Math.max(contentRect.left, viewportRect.left);
        int end = Math.min(viewportRect.right, contentRect.right);
        return Math.max(0, end - start);
    }

    protected int getMaxOverScrollX() {
        return getMaxScrollX() + getHorizontalOverScrollSize();
    }

    public void setVerticalBarStartDrawable(Drawable value) {
        verticalBarDrawables[0] = value;
    }

    /**
     * Distance from the content's left edge to the viewport's left edge, clamped to 0 through the
     * content width.
     */
    public int getHorizontalScrollOffset() {
        return Math.max(0, Math.min(viewportRect.left - contentRect.left, contentRect.width()));
    }

    protected int getMaxOverScrollY() {
        return getMaxScrollY() + getVerticalOverScrollSize();
    }

    public void setScrollBarInsets(int left, int top, int right, int bottom) {
        scrollBarInsets.set(left, top, right, bottom);
    }

    public int getContentWidth() {
        return contentRect.width();
    }

    /**
     * Last origin that still shows content at the far edge, never below the content's left. For
     * example, content 0–800 in a 1080px viewport gives max(0, −280) = 0.
     */
    protected int getMaxScrollX() {
        return Math.max(contentRect.left, contentRect.right - viewportRect.width());
    }

    public boolean isOverScrollEnabled() {
        return true;
    }

    public int getVerticalOverlap() {
        int start = Math.max(contentRect.top, viewportRect.top);
        int end = Math.min(viewportRect.bottom, contentRect.bottom);
        return Math.max(0, end - start);
    }

    protected int getMaxScrollY() {
        return Math.max(contentRect.top, contentRect.bottom - viewportRect.height());
    }

    /**
     * Starts a fling from the current viewport origin with rounded velocities, the given bounds
     * and the overscroll allowances. A new settle runnable then takes over frame updates, which
     * supersedes any earlier one.
     */
    protected final void flingWithCallbacks(float velocityX, float velocityY, int minX, int maxX, int minY, int maxY, Runnable onComplete, Runnable onCancel) {
        scroller.startFling(viewportRect.left,
                viewportRect.top,
                Math.round(velocityX), Math.round(velocityY),
                minX, maxX, minY, maxY,
                getHorizontalOverScrollSize(), getVerticalOverScrollSize());
        activeSettle = new SettleRunnable(false, onComplete, onCancel);
        host.post(activeSettle);
    }


    public int getVerticalOffset() {
        return Math.max(0, Math.min(viewportRect.top - contentRect.top, contentRect.height()));
    }

    protected int getMinOverScrollX() {
        return getMinScrollX() - getHorizontalOverScrollSize();
    }

    /**
     * destX and destY are offsets from the current origin. Unless immediate is set, they are
     * clamped so the target stays within the overscroll range; with left 100 and a range of −50 to
     * 900, destX is limited to −150 through 800. immediate also skips the spring-back when the
     * animation ends.
     */
    protected void animateScrollTo(float destX, float destY, int duration, boolean immediate, Runnable onComplete, Runnable onCancel) {
        if (!immediate) {
            destX = Math.max(getMinOverScrollX() - viewportRect.left, Math.min(destX, getMaxOverScrollX() - viewportRect.left));
            destY = Math.max(getMinOverScrollY() - viewportRect.top, Math.min(destY, getMaxOverScrollY() - viewportRect.top));
        }
        scroller.startScroll(viewportRect.left,
                viewportRect.top,
                Math.round(destX), Math.round(destY),
                duration);
        activeSettle = new SettleRunnable(immediate, onComplete, onCancel);
        host.post(activeSettle);
    }

    public int getContentHeight() {
        return contentRect.height();
    }

    protected int getMinOverScrollY() {
        return getMinScrollY() - getVerticalOverScrollSize();
    }

    /**
     * Flings within the normal scroll range; the overscroll allowances are passed separately by
     * flingWithCallbacks.
     */
    protected void fling(float velocityX, float velocityY, Runnable onComplete, Runnable onCancel) {
        flingWithCallbacks(velocityX,
                velocityY,
                getMinScrollX(), getMaxScrollX(),
                getMinScrollY(), getMaxScrollY(),
                onComplete, onCancel);
    }

    protected final void scrollByClamped(float deltaX, float deltaY) {
        scrollToClamped(scrollBounds.left + deltaX, scrollBounds.top + deltaY);
    }

    protected int getMinScrollX() {
        return contentRect.left;
    }

    /**
     * Snaps the viewport origin back into the normal range without overscroll, stopping animation
     * and setting IDLE through scrollToImmediately.
     */
    public void clampToBounds() {
        int left_bound = getMinScrollX();
        int right_bound = getMaxScrollX();
        int top_bound = getMinScrollY();
        int bottom_bound = getMaxScrollY();

        int x = Math.max(left_bound, Math.min(viewportRect.left, right_bound));
        int y = Math.max(top_bound, Math.min(viewportRect.top, bottom_bound));
        scrollToImmediately(x, y);
    }

    /**
     * Clamps to the overscroll limits, not the normal range, so drags and seeks can rest past an
     * edge until a settle springs back.
     */
    protected final void scrollToClamped(float destX, float destY) {
        float adjusted_min = getMinOverScrollX();
        float adjusted_max = getMaxOverScrollX();
        float adjusted_top = getMinOverScrollY();
        float adjusted_bottom = getMaxOverScrollY();
        float x = Math.max(adjusted_min, Math.min(destX, adjusted_max));
        float y = Math.max(adjusted_top, Math.min(destY, adjusted_bottom));
        setScrollPosition(x, y);
    }

    protected int getMinScrollY() {
        return contentRect.top;
    }

    /**
     * Unlike scrollByClamped, this does no clamping. The layout pass uses it with zero deltas.
     */
    protected final void scrollBy(float deltaX, float deltaY) {
        setScrollPosition(scrollBounds.left + deltaX, scrollBounds.top + deltaY);
    }

    /**
     * Central position update. Every scroll path ends here, and SettleRunnable calls it for each
     * animation frame.
     */
    protected final void setScrollPosition(float x, float y) {
        // The viewport always takes the host's current size, so a resize followed by this call
        // updates the extent.
        scrollBounds.set(x, y, x + host.getWidth(), y + host.getHeight());
        viewportRect.set(Math.round(scrollBounds.left), Math.round(scrollBounds.top), Math.round(scrollBounds.right), Math.round(scrollBounds.bottom));
        // The hook receives the float rectangle itself. A subclass may change it there, which is
        // why the rounded viewport is rebuilt right after.
        onScrolling(scrollState, scrollBounds);
        viewportRect.set(Math.round(scrollBounds.left), Math.round(scrollBounds.top), Math.round(scrollBounds.right), Math.round(scrollBounds.bottom));
        // Compares against the last applied viewport, so moves below one pixel that round to the
        // same rectangle report false.
        boolean viewportChanged = viewportRect.left != screenRect.left ||
                viewportRect.top != screenRect.top ||
                viewportRect.right != screenRect.right ||
                viewportRect.bottom != screenRect.bottom;
        // Recorded before applying, so the next call compares against this viewport.
        screenRect.set(viewportRect);
        applyScrollInternal(viewportRect.left, viewportRect.top);
        updateVerticalBar();
        updateHorizontalBar();
        // References whose views have been collected are skipped and left in the list.
        for (WeakReference<View> child : attachedViews) {
            View view = child.get();
            if (view != null) {
                view.invalidate();
            }
        }
        // The subclass hook runs before the listeners, matching the order used for state changes.
        onViewportChanged(viewportChanged);
        dispatchScrollChanged(viewportChanged);
    }

    public Rect getContentRect() {
        return contentRect;
    }

    public int getRangeHeight() {
        return contentRect.height();
    }

    public int getRangeWidth() {
        return contentRect.width();
    }

    /**
     * Finger movement is negated because the content moves opposite to the viewport origin. Each
     * axis is then damped by the overscroll resistance. Any running animation is stopped before
     * the clamped move.
     */
    protected void applyOverScrollDelta(float deltaX, float deltaY) {
        deltaX = -deltaX;
        deltaX *= getOverScrollFactorX(deltaX);
        deltaY = -deltaY;
        deltaY *= getOverScrollFactorY(deltaY);
        scrollToStopping(scrollBounds.left + deltaX, scrollBounds.top + deltaY);
    }

    public OverScrollMode getHorizontalOverScrollMode2() {
        return horizontalOverScrollMode;
    }

    protected void onFlingStarted(ScrollState oldState, float velocityX, float velocityY) {
    }

    public Drawable getHorizontalBarEndDrawable() {
        return horizontalBarDrawables[1];
    }

    protected void onDragStarted(ScrollState oldState, float x, float y) {
    }

    public Drawable getHorizontalBarStartDrawable() {
        return horizontalBarDrawables[0];
    }

    /**
     * Velocity is negated and damped the same way as drag deltas, so a fling that starts past an
     * edge is weaker, or zero at the overscroll limit.
     */
    protected void flingWithOverScroll(float x, float y, float velocityX, float velocityY, Runnable onComplete, Runnable onCancel) {
        velocityX = -velocityX;
        velocityX *= getOverScrollFactorX(velocityX);
        velocityY = -velocityY;
        velocityY *= getOverScrollFactorY(velocityY);
        fling(velocityX, velocityY, onComplete, onCancel);
    }

    public int getThumbInsetBottom() {
        return thumbInsets.bottom;
    }

    /**
     * Touch events are fed to the pan dispatcher during interception as well. The parent steals
     * the gesture once the handler has entered DRAG; a disabled host never intercepts.
     */
    public boolean interceptTouch(MotionEvent event) {
        if (!host.isEnabled()) {
            return false;
        }
        panDetector.dispatchTouch(host, event);
        return scrollState == ScrollState.DRAG;
    }

    /**
     * Changes the given point in place and returns it, adding the viewport origin. For example, a
     * touch at (10, 20) with the viewport at (300, 0) becomes (310, 20).
     */
    public Point toContentPoint(Point out) {
        out.x += viewportRect.left;
        out.y += viewportRect.top;
        return out;
    }

    public int getThumbInsetLeft() {
        return thumbInsets.left;
    }

    protected void handleLongPress(PointF pt) {
        host.performLongClick();
    }

    public int getThumbInsetRight() {
        return thumbInsets.right;
    }

    public int getThumbInsetTop() {
        return thumbInsets.top;
    }

    /**
     * Milliseconds since the state last became IDLE, or 0 in any other state; this drives the bar
     * fade.
     */
    public int getIdleDuration() {
        if (scrollState == ScrollState.IDLE) {
            return (int) (System.currentTimeMillis() - idleSinceMillis);
        } else {
            return 0;
        }
    }

    /**
     * Maps ratios onto the normal range; for example, min 0, max 900 and ratio 0.5 give 450.
     * Stopping first keeps a running animation from overwriting the seek.
     */
    protected void scrollToRatio(float horizontalRatio, float verticalRatio) {
        float destX = getMinScrollX() + (getMaxScrollX() - getMinScrollX()) * horizontalRatio;
        float destY = getMinScrollY() + (getMaxScrollY() - getMinScrollY()) * verticalRatio;
        scrollToStopping(destX, destY);
    }

    public int getVerticalOverScroll() {
        return verticalOverScroll;
    }

    protected void onSeekEnd() {
    }

    public int getHorizontalOverScroll() {
        return horizontalOverScroll;
    }

    protected void onSeekStart() {
    }

    public TouchDispatcher getPanDetector() {
        return panDetector;
    }

    protected void handleClick(PointF pt) {
        host.performClick();
    }

    public int getScrollerX() {
        return scroller.getFinalX();
    }

    protected void onPressDown(PointF pt) {
    }

    public int getScrollerY() {
        return scroller.getFinalY();
    }

    protected void onPressUp(PointF pt) {
    }

    protected int getDragDelay() {
        return DimenUtils.touchSlop(host.getContext());
    }

    /**
     * Returns true whenever the host is enabled, so the host keeps receiving the rest of the
     * gesture.
     */
    public boolean handleTouchEvent(MotionEvent event) {
        if (!host.isEnabled()) {
            return false;
        }
        panDetector.onTouch(host, event);
        // Taps and long presses are reported only while idle. Any other state resets the gesture
        // dispatcher, so a scroll never ends in a click.
        if (scrollState == ScrollState.IDLE) {
            gestureDispatcher.onTouch(host, event);
        } else {
            gestureDispatcher.reset(host);
        }
        return true;
    }

    public boolean isZoomEnabled() {
        return false;
    }

    public boolean isPagingEnabled() {
        return false;
    }

    public boolean isSnapEnabled() {
        return false;
    }

    public boolean isEdgeEffectEnabled() {
        return false;
    }

    public ScrollState getScrollState2() {
        return scrollState;
    }

    protected void onPressCancel(PointF pt) {
    }

    /**
     * Milliseconds spent in the current non-idle state; it returns 0 while idle.
     */
    public int getStateDuration() {
        if (scrollState != ScrollState.IDLE) {
            return (int) (System.currentTimeMillis() - stateSinceMillis);
        } else {
            return 0;
        }
    }

    public boolean isScrollBarsEnabled() {
        return scrollBarsEnabled;
    }

    public boolean isScrollBarsVisible() {
        return scrollBarsVisible;
    }

    public OverScrollMode getVerticalOverScrollMode2() {
        return verticalOverScrollMode;
    }

    public Drawable getVerticalBarEndDrawable() {
        return verticalBarDrawables[1];
    }

    /**
     * Receives the rounded viewport origin after each position change. It is where a subclass
     * actually offsets or redraws its content.
     */
    protected abstract void applyScrollInternal(int x, int y);

    protected final void scrollByDeltaStopping(float deltaX, float deltaY) {
        stopScroller();
        scrollByClamped(deltaX, deltaY);
    }

    /**
     * Stops animation and returns to IDLE before moving. Listeners therefore see the state change
     * first, and any grab or drag flags are cleared.
     */
    public void scrollByImmediately(int dX, int dY) {
        stopScroller();
        setScrollState(ScrollState.IDLE);
        scrollByDeltaStopping(dX, dY);
    }

    public Drawable getVerticalBarStartDrawable() {
        return verticalBarDrawables[0];
    }

    /**
     * Animates by the given offset from the current position in SMOOTH state. On a normal finish
     * the state returns to IDLE and then onComplete is posted. A superseded animation posts only
     * onCancel and leaves the state unchanged.
     */
    public void smoothScrollBy(int dX, int dY, int duration, Runnable onComplete, Runnable onCancel) {
        stopScroller();
        scroller.setFinished(true);
        setScrollState(ScrollState.SMOOTH);
        // immediate is false, so the target is clamped to the overscroll range and the settle
        // springs back at the end.
        animateScrollTo(dX, dY, duration, false, new Runnable() {
            @Override
            public void run() {
                setScrollState(ScrollState.IDLE);
                if (onComplete != null) {
                    host.post(onComplete);
                }
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (onCancel != null) {
                    host.post(onCancel);
                }
            }
        });
    }

    public int getInsetBottom() {
        return scrollBarInsets.bottom;
    }

    protected final void scrollToStopping(float destX, float destY) {
        stopScroller();
        scrollToClamped(destX, destY);
    }

    public int getInsetLeft() {
        return scrollBarInsets.left;
    }

    public void scrollToImmediately(int dX, int dY) {
        stopScroller();
        setScrollState(ScrollState.IDLE);
        scrollToStopping(dX, dY);
    }

    public int getInsetRight() {
        return scrollBarInsets.right;
    }

    /**
     * Ignores an unchanged rectangle. A fling in progress is restarted from the current origin
     * with each velocity reduced to its sign (−2400 becomes −1), so it settles inside the new
     * bounds instead of continuing toward old ones.
     */
    public void setContentRect(int left, int top, int right, int bottom) {
        if (contentRect.left == left && contentRect.top == top && contentRect.right == right && contentRect.bottom == bottom)
            return;
        contentRect.set(left, top, right, bottom);
        if (scrollState == ScrollState.FLING) {
            scroller.startFling(viewportRect.left,
                    viewportRect.top,
                    Math.round(Math.signum(scroller.getCurrVelocityX())),
                    Math.round(Math.signum(scroller.getCurrVelocityY())),
                    getMinScrollX(),
                    getMaxScrollX(),
                    getMinScrollY(),
                    getMaxScrollY(),
                    getHorizontalOverScrollSize(),
                    getVerticalOverScrollSize());
        }
    }

    public int getInsetTop() {
        return scrollBarInsets.top;
    }

    /**
     * Keeps the content's left and top edges and resizes from there; the width and height setters
     * below do the same for one axis.
     */
    public void setContentSize(int width, int height) {
        setContentRect(contentRect.left, contentRect.top, contentRect.left + width, contentRect.top + height);
    }

    public Rect getViewportRect() {
        return viewportRect;
    }

    public void setContentHeight(int height) {
        setContentRect(contentRect.left, contentRect.top, contentRect.right, contentRect.top + height);
    }

    public void setContentWidth(int width) {
        setContentRect(contentRect.left, contentRect.top, contentRect.left + width, contentRect.bottom);
    }

    protected void onViewportChanged(boolean screenRectChanged) {
    }

    protected void onScrollStateChanged(ScrollState oldState, ScrollState newState) {
    }

    protected void onScrolling(ScrollState scrollState, RectF viewportRect2) {
    }

    public void setHorizontalOverScrollMode2(OverScrollMode horizontalOverScrollMode) {
        this.horizontalOverScrollMode = horizontalOverScrollMode;
    }

    public void setHorizontalBarEndDrawable(Drawable value) {
        horizontalBarDrawables[1] = value;
    }

    public void setHorizontalBarStartDrawable(Drawable value) {
        horizontalBarDrawables[0] = value;
    }

    public void setVerticalOverScroll(int value) {
        verticalOverScroll = value;
    }


    /**
     * Pan recognizer. On a press it decides between thumb seeking, catching a fling, or waiting
     * for the touch slop. It then feeds a drag detector that picks the scroll axes from the first
     * movement's angle, and a fling detector for release velocity. A release without a fling still
     * finishes the gesture.
     */
    private class ScrollTouchHandler extends GestureDetector2 {
        private final FlingGestureHandler flingDetector = new FlingGestureHandler();
        private final RotateGestureDetector dragDetector = new RotateGestureDetector();

        /**
         * Zero thresholds make both detectors respond immediately; a press in IDLE raises the drag
         * threshold to the touch slop.
         */
        public ScrollTouchHandler() {
            flingDetector.setMinFlingX(0);
            dragDetector.setStartThreshold(0);
        }

        @Override
        protected void onTouchEvent(View view, MotionEvent event, boolean test, GestureListener listener) {
            // A second finger while idle disables this handler, which stops it from starting a
            // pan. A multi-touch event during an active scroll is still handled.
            if (event.getPointerCount() > 1 && scrollState == ScrollState.IDLE) {
                setEnabled(false);
                return;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                if (scrollState != ScrollState.DRAG && scrollState != ScrollState.SEEK) {
                    // Only visible thumbs in mode 1 can be grabbed. If the point hits both, the
                    // horizontal thumb takes priority.
                    if (scrollBarsEnabled && isScrollBarShowing()) {
                        int horizontalMode = getHorizontalBarMode();
                        int verticalMode = getVerticalBarMode();
                        if (horizontalMode == 1 && horizontalThumbBounds.contains((int) event.getX(), (int) event.getY())) {
                            horizontalThumbGrabbed = true;
                        } else if (verticalMode == 1 && verticalThumbBounds.contains((int) event.getX(), (int) event.getY())) {
                            verticalThumbGrabbed = true;
                        }
                    }
                }

                // Seeking accepts movement in any direction and claims the gesture from the parent
                // at once.
                if (horizontalThumbGrabbed || verticalThumbGrabbed) {
                    dragDetector.setStartThreshold(0);
                    dragDetector.setMinAngle(0);
                    dragDetector.setMaxAngle(360);
                    setScrollState(ScrollState.SEEK);
                    requestParentDisallowIntercept(true);
                    setActive(true);
                    onSeekStart();
                } else if (scrollState == ScrollState.SMOOTH) {
                    // A press during a smooth scroll does not interrupt it; the handler disables
                    // itself for this gesture.
                    setEnabled(false);
                    return;
                } else if (scrollState != ScrollState.IDLE) {
                    // Reaching here means a fling was running. The press catches it: the hook gets
                    // the old state, and the zero move stops the scroller where it is.
                    onDragStarted(scrollState, event.getX(), event.getY());
                    setScrollState(ScrollState.DRAG);
                    scrollByDeltaStopping(0, 0);
                    // Set active, as we already have a drag state
                    requestParentDisallowIntercept(true);
                    setActive(true);
                } else {
                    // Reset drag detector threshold
                    dragDetector.setStartThreshold(getDragDelay());
                }
            }
            // Skipped once the handler is disabled or another detector has consumed the gesture.
            if (isEnabled() && !isConsumed()) {
                dragDetector.process(view, event, test, new RotateGestureDetector.RotateListener() {
                    @Override
                    public void onMove(GestureDetector2 detector, View view, PointF startPt, PointF movePt) {
                        // The first movement decides the axes. After that, this branch is skipped,
                        // because the state is DRAG.
                        if (scrollState != ScrollState.DRAG && scrollState != ScrollState.SEEK) {
                            // The angle is taken from the origin to the movement vector, so only
                            // direction matters, not where the touch began.
                            double angle = DimenUtils.getAngleDegrees(new PointF(0, 0), movePt);
                            // With nothing to scroll the drag detector is disabled, so the gesture
                            // can go to taps or to the parent.
                            if (!canScrollHorizontally() && !canScrollVertically()) {
                                dragDetector.setEnabled(false);
                                horizontalDragActive = false;
                                verticalDragActive = false;
                            } else if (canScrollHorizontally() && canScrollVertically()) {
                                // The horizontal band (−50 to 50) and the vertical band (40 to
                                // 140) overlap from 40 to 50 degrees; an angle in the overlap
                                // enables both axes.
                                horizontalDragActive = DimenUtils.isAngleInRange(angle, -50, 50);
                                verticalDragActive = DimenUtils.isAngleInRange(angle, 40, 140);
                            } else if (canScrollHorizontally()) {
                                horizontalDragActive = DimenUtils.isAngleInRange(angle, -50, 50);
                                verticalDragActive = false;
                            } else if (canScrollVertically()) {
                                horizontalDragActive = false;
                                verticalDragActive = DimenUtils.isAngleInRange(angle, 40, 140);
                            }
                            // A movement outside every allowed band starts no drag, so the state
                            // stays unchanged.
                            if (horizontalDragActive || verticalDragActive) {
                                ScrollState oldState = scrollState;
                                // After the drag starts, thresholds and angle limits are removed,
                                // so movement in any direction continues it.
                                dragDetector.setStartThreshold(0);
                                dragDetector.setMinAngle(0);
                                dragDetector.setMaxAngle(360);
                                setScrollState(ScrollState.DRAG);
                                requestParentDisallowIntercept(true);
                                setActive(true);
                                onDragStarted(oldState, startPt.x + movePt.x, startPt.y + movePt.y);
                            }
                            return;
                        }
                        // Seeking adds the finger movement, as a fraction of thumb travel, to the
                        // current progress and clamps to 0–1. For example, progress 0.2 plus 90px
                        // on a 900px travel gives 0.3.
                        if (scrollState == ScrollState.SEEK) {
                            float deltaX = horizontalThumbGrabbed ? toHorizontalFraction((int) movePt.x) : 0;
                            float deltaY = verticalThumbGrabbed ? toVerticalFraction((int) movePt.y) : 0;
                            float horizontalProgress = Math.max(0, Math.min(getHorizontalProgress() + deltaX, 1));
                            float verticalProgress = Math.max(0, Math.min(getVerticalProgress() + deltaY, 1));
                            scrollToRatio(horizontalProgress, verticalProgress);
                        } else if (scrollState == ScrollState.DRAG) {
                            // Only the axes picked at drag start move; the other axis receives
                            // zero.
                            applyOverScrollDelta(horizontalDragActive ? movePt.x : 0, verticalDragActive ? movePt.y : 0);
                        }
                    }

                    @Override
                    public void onUp(View view, PointF startPt) {
                    }

                    @Override
                    public void onCancel(View view, PointF startPt) {
                    }

                    @Override
                    public void onDown(View view, PointF startPt) {
                    }
                });
            }
            if (isEnabled() && !isConsumed()) {
                flingDetector.process(view, event, test, new FlingGestureHandler.FlingListener() {
                    @Override
                    public void onFling(GestureDetector2 detector, View view, PointF startPt, PointF velocity) {
                        // A fling during a seek simply ends the seek without any momentum.
                        if (scrollState == ScrollState.SEEK) {
                            setScrollState(ScrollState.IDLE);
                            onSeekEnd();
                        } else if (scrollState == ScrollState.DRAG) {
                            // Only the axes chosen at drag start carry velocity. State is set to
                            // FLING before onFlingStarted, and the hook receives the previous DRAG.
                            setScrollState(ScrollState.FLING);
                            flingWithOverScroll(startPt.x, startPt.y, horizontalDragActive ? velocity.x : 0, verticalDragActive ? velocity.y : 0, new Runnable() {
                                @Override
                                public void run() {
                                    setScrollState(ScrollState.IDLE);
                                }
                            }, null);
                            onFlingStarted(ScrollState.DRAG, horizontalDragActive ? velocity.x : 0, verticalDragActive ? velocity.y : 0);
                        }
                    }

                    @Override
                    public void onUp(View view, PointF startPt) {

                    }

                    @Override
                    public void onCancel(View view, PointF startPt) {

                    }

                    @Override
                    public void onDown(View view, PointF startPt) {

                    }
                });
            }
            // The release always lets the parent intercept again. If onFling already ran for this
            // event, the state is FLING or IDLE, so neither branch below starts a second settle.
            if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                requestParentDisallowIntercept(false);
                if (scrollState == ScrollState.SEEK) {
                    setScrollState(ScrollState.IDLE);
                    onSeekEnd();
                } else if (scrollState == ScrollState.DRAG) {
                    // A release without a fling still goes through the fling and settle path with
                    // zero velocity. The settle springs the viewport back from any overscroll and
                    // then sets IDLE.
                    setScrollState(ScrollState.FLING);
                    flingWithOverScroll(event.getX(), event.getY(), 0, 0, new Runnable() {
                        @Override
                        public void run() {
                            setScrollState(ScrollState.IDLE);
                        }
                    }, null);
                    onFlingStarted(ScrollState.DRAG, 0, 0);
                }
            }
        }

        /**
         * Interception and normal delivery share one path, so a gesture behaves the same whichever
         * route delivers its events.
         */
        @Override
        protected void onInterceptTouch(View view, MotionEvent motionEvent, boolean test, GestureListener listener) {
            onTouchEvent(view, motionEvent, test, listener);
        }

        /**
         * A child that is already disabled is reset with the flag set, the same as in test mode.
         */
        @Override
        protected void onReset(View view, boolean test) {
            flingDetector.reset(view, test || !flingDetector.isEnabled());
            dragDetector.reset(view, test || !dragDetector.isEnabled());
        }
    }

    /**
     * Forwards tap, long press and press-lifecycle callbacks to the overridable hooks. By default,
     * taps and long presses trigger the host's click and long-click.
     */
    private class ScrollGestureListener implements TapGestureDetector.TapListener, LongPressGestureHandler.LongPressListener {
        @Override
        public void onTap(GestureDetector2 detector, View view, PointF startPt) {
            handleClick(startPt);
        }

        @Override
        public void onLongPress(View view, PointF startPt) {
            handleLongPress(startPt);
        }

        @Override
        public void onUp(View view, PointF startPt) {
            onPressUp(startPt);
        }

        @Override
        public void onCancel(View view, PointF startPt) {
            onPressCancel(startPt);
        }

        @Override
        public void onDown(View view, PointF startPt) {
            onPressDown(startPt);
        }
    }

    /**
     * One animation driver. Each run advances the scroller and applies the new position, then
     * reposts itself until the motion and any spring-back are finished. It finally posts the end
     * callback on the main thread.
     */
    private class SettleRunnable implements Runnable {
        /**
         * When false, a finished animation springs back to the normal range before the end
         * callback; when true, it stops wherever the scroller ends.
         */
        private final boolean animateOverScroll;
        private final Runnable onEnd;
        private final Runnable onCancel;

        public SettleRunnable(boolean allowOverScroll, Runnable onEnd, Runnable onCancel) {
            this.animateOverScroll = allowOverScroll;
            this.onEnd = onEnd;
            this.onCancel = onCancel;
        }

        @Override
        public void run() {
            // A newer settle operation has replaced this one
            if (activeSettle != this) {
                // The cancel callback is posted to the main thread rather than run inline.
                MainThreadRunner.postToMainThread(onCancel);
                return;
            }
            // The position is applied without clamping, so overscroll produced by the scroller is
            // shown as is.
            scroller.computeScrollOffset();
            setScrollPosition(scroller.getCurrX(), scroller.getCurrY());
            // Reposting once per run ties the animation to the host's message queue, and
            // stopScroller ends it by clearing activeSettle.
            if (!scroller.isFinished()) {
                host.post(this);
            } else if (animateOverScroll == false && scroller.springBack(viewportRect.left,
                    viewportRect.top,
                    getMinScrollX(),
                    getMaxScrollX(),
                    getMinScrollY(),
                    getMaxScrollY())) {
                // A spring-back that starts keeps the runnable going. When springBack reports no
                // movement, the end callback follows.
                host.post(this);
            } else if (onEnd != null) {
                MainThreadRunner.postToMainThread(onEnd);
            }
        }
    }
}
