/*
 * Simulates scrolling for a ViewGroup by keeping a fractional scroll position and a rounded
 * viewport over a content rectangle, and hands the viewport origin to subclasses through
 * applyViewportOffset. Touches arrive through shouldInterceptTouch and onTouchEvent, and
 * ScrollGesture turns them into DRAG, SEEK (dragging a scrollbar thumb) or FLING states; a
 * separate tap detector sees touches only while IDLE. Programmatic and fling animations run on an
 * OverScroller that a posted ScrollRunnable steps, and only the runnable held in pendingScroll may
 * keep advancing. Every move passes through setScrollPosition, which recomputes the viewport and
 * thumbs, invalidates tracked views and notifies listeners and ancestor observers.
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

import com.eltalix.yanxishe.tools.MainThread;
import com.eltalix.yanxishe.tools.UiUtils;
import com.eltalix.yanxishe.widget.scrollview.gesture.FlingGesture;
import com.eltalix.yanxishe.widget.scrollview.gesture.LongPressGesture;
import com.eltalix.yanxishe.widget.scrollview.gesture.OverScroller;
import com.eltalix.yanxishe.widget.scrollview.gesture.Scrollable;
import com.eltalix.yanxishe.widget.scrollview.gesture.TapGesture;
import com.eltalix.yanxishe.widget.scrollview.gesture.TranslateGesture;
import com.eltalix.yanxishe.widget.scrollview.gesture.ViewGesture;
import com.eltalix.yanxishe.widget.scrollview.gesture.ViewGestureDetector;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.ListIterator;

/**
 * 为ViewGroup模拟滑动
 */
public abstract class ViewScroller implements Scrollable {

    /**
     * The scrolled ViewGroup; it supplies size, context, the parent chain and invalidation, and it
     * receives the posted animation steps.
     */
    private final ViewGroup view;

    /**
     * Detects drag, seek and fling through the one ScrollGesture added in the constructor;
     * onTouchEvent feeds it whenever the view is enabled.
     */
    private final ViewGestureDetector gestureDetector = new ViewGestureDetector();
    /**
     * Separate detector for tap and long press. It is fed only while the state is IDLE, so a touch
     * that arrives during or starts a scroll cancels them.
     */
    private final ViewGestureDetector tapDetector = new ViewGestureDetector();
    private final TapGesture tapGesture = new TapGesture();
    private final LongPressGesture longPressGesture = new LongPressGesture();
    /**
     * Holds the viewport from the previous setScrollPosition call, so the next call can tell
     * whether the rounded viewport moved; it starts as the display size.
     */
    private final Rect fullBounds = new Rect(0, 0, 0, 0);
    /**
     * Rounded copy of scrollPosition in content coordinates; its width and height follow the
     * view's size.
     */
    private final Rect viewport = new Rect(0, 0, 0, 0);

    /**
     * Fractional scroll position; left/top is the scroll origin, and its size is the view's width
     * and height at the last update.
     */
    private final RectF scrollPosition = new RectF(0, 0, 0, 0);
    /**
     * Views invalidated after every position change; they are held weakly, and cleared references
     * are pruned in trackView.
     */
    private final LinkedList<WeakReference<View>> trackedViews = new LinkedList<WeakReference<View>>();
    /**
     * Ancestors implementing ScrollObserver, gathered by collectScrollObservers and notified after
     * the single scroll listener.
     */
    private final LinkedList<Scrollable.ScrollObserver> scrollObservers = new LinkedList<Scrollable.ScrollObserver>();
    /**
     * Scrollable content area; its left/top are the lowest scroll limits, and right/bottom minus
     * the viewport size give the highest.
     */
    private final Rect contentRect = new Rect();
    private Scrollable.OverScrollMode horizontalOverScrollMode = Scrollable.OverScrollMode.ALWAYS;
    private Scrollable.OverScrollMode verticalOverScrollMode = Scrollable.OverScrollMode.ALWAYS;
    /**
     * Extra pixels the position may go past the content limits; whether they apply depends on each
     * axis's overscroll mode.
     */
    private int horizontalOverScroll = 0;
    private int verticalOverScroll = 0;
    private final OverScroller scroller;
    private Scrollable.ScrollState scrollState = Scrollable.ScrollState.IDLE;
    private boolean horizontalThumbPressed = false;
    private boolean verticalThumbPressed = false;
    private boolean horizontalScrollActive = false;
    private boolean verticalScrollActive = false;
    /**
     * The only ScrollRunnable allowed to advance the scroller; replacing or clearing it makes any
     * earlier runnable cancel on its next run.
     */
    private ScrollRunnable pendingScroll = null;
    /**
     * Millisecond times when the state last became IDLE or non-IDLE; they drive getIdleTime,
     * getActiveTime and the scrollbar fade.
     */
    private long idleStartTime = System.currentTimeMillis();
    private long activeStartTime = 0;
    private Scrollable.OnScrollListener scrollListener = null;
    private boolean scrollbarsEnabled = false;
    private boolean scrollbarVisible = false;
    private final Rect verticalThumbRect = new Rect();
    /**
     * Insets of the vertical thumb track from the view edges.
     */
    private final Rect scrollbarMargins = new Rect();
    /**
     * Slot 0 is the normal drawable; slot 1 is used when getVerticalDrawableIndex picks it, which
     * happens while the thumb is pressed or the visible fraction is small.
     */
    private final Drawable[] verticalDrawables = new Drawable[2];
    private final Rect horizontalThumbRect = new Rect();
    /**
     * Insets of the horizontal thumb track from the view edges.
     */
    private final Rect trackInsets = new Rect();
    private final Drawable[] horizontalDrawables = new Drawable[2];

    protected ViewScroller(ViewGroup view) {
        this.view = view;
        scroller = new OverScroller(view.getContext());
        gestureDetector.addGesture(new ScrollGesture()); //手势监听
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        // The display size seeds the position and the previous viewport until the first
        // setScrollPosition replaces them with the view's real size.
        fullBounds.set(0, 0, metrics.widthPixels, metrics.heightPixels);
        viewport.set(fullBounds);
        scrollPosition.set(fullBounds);
        // Vertical track margins of 2dp top and right and 6dp bottom; the horizontal insets below
        // mirror them with 2dp left and bottom and 6dp right.
        scrollbarMargins.set(0, UiUtils.dpToPx(view.getContext(), 2), UiUtils.dpToPx(view.getContext(), 2), UiUtils
                .dpToPx(view.getContext(), 6));
        // Both vertical slots start as fully transparent ColorDrawables, so nothing visible is
        // drawn until real drawables are set.
        verticalDrawables[0] = new ColorDrawable(0);
        verticalDrawables[1] = new ColorDrawable(0);
        trackInsets.set(UiUtils.dpToPx(view.getContext(), 2), 0, UiUtils.dpToPx(view.getContext(), 6), UiUtils
                .dpToPx(view.getContext(), 2));
        // Only horizontal slot 0 is filled here. Slot 1 stays null until
        // setHorizontalTrackDrawable is called, and getHorizontalDrawableIndex returns 0 while it
        // is null.
        horizontalDrawables[0] = new ColorDrawable(0);
        // Tap and long-press results go to TapListener, which forwards them to the overridable
        // onSingleTap, onLongPress and tap hooks.
        tapDetector.addGesture(tapGesture);
        tapDetector.addGesture(longPressGesture);
        tapDetector.setGestureListener(new TapListener());
    }


    /**
     * Length the horizontal thumb can occupy: the view width minus the left and right track
     * insets, e.g. 1000 - 2 - 6 = 992.
     */
    private final int getHorizontalTrackLength() {
        return view.getWidth() - trackInsets.left - trackInsets.right;
    }

    /**
     * Minimum thumb width: the current drawable's intrinsic width, or 5dp when it reports none, as
     * a ColorDrawable does by returning -1.
     */
    private final int getHorizontalThumbWidth() {
        final Drawable thumbDrawable = getCurrentHorizontalDrawable();
        return thumbDrawable.getIntrinsicWidth() > 0 ? thumbDrawable.getIntrinsicWidth() : UiUtils.dpToPx(view
                .getContext(), 5);
    }

    /**
     * Converts a thumb drag distance into a change of scroll fraction; e.g. a travel of 900px and
     * a drag of 90px give 0.1. The result is 0 when there is no travel, which includes every case
     * where the drawable slot is not 1.
     */
    private final float toHorizontalScrollFraction(int thumbDistance) {
        return getHorizontalThumbTravel() == 0 ? 0f : (float) thumbDistance / getHorizontalThumbTravel();
    }

    /**
     * Distance the thumb can move along the track, measured with slot 1's intrinsic width; 0
     * unless slot 1 is the current drawable.
     */
    private final int getHorizontalThumbTravel() {
        if (getHorizontalDrawableIndex() != 1) return 0;
        return getHorizontalTrackLength() - getCurrentHorizontalDrawable().getIntrinsicWidth();
    }

    private final Drawable getCurrentHorizontalDrawable() {
        return horizontalDrawables[getHorizontalDrawableIndex()];
    }

    /**
     * Scrollbar opacity from 0 to 255. It is 0 when hidden, and 255 while scrolling and during the
     * first second of idleness. Between 1000 and 1200 ms idle it fades linearly to 0; e.g. 1100 ms
     * gives 0.5 * 255, truncated to 127.
     */
    private final int getScrollbarAlpha() {
        final int idleTime = this.getIdleTime();
        return (int) ((scrollbarVisible ? getScrollState() == Scrollable.ScrollState.IDLE && idleTime > 1000 ? idleTime < 1200 ? (1200 - idleTime) / 200f : 0 : 1 : 0) * 255);
    }


    /**
     * Picks the drawable slot. It returns 0 when scrollbars are off, the range or track is zero,
     * or slot 1 is empty, and 1 while the thumb is pressed. Otherwise it returns 1 only when the
     * visible fraction (position width / range) does not exceed slot 1's width / track length;
     * e.g. 1000/4000 = 0.25 against 100/992 ≈ 0.1 picks 0.
     */
    private final int getHorizontalDrawableIndex() {
        return !scrollbarsEnabled || getHorizontalRange() == 0 || getHorizontalTrackLength() == 0 || horizontalDrawables[1] == null ? 0 : horizontalThumbPressed ? 1 : Float.compare(scrollPosition.width() / getHorizontalRange(), (float) horizontalDrawables[1].getIntrinsicWidth() / getHorizontalTrackLength()) > 0 ? 0 : 1;
    }

    /**
     * Single entry point for state changes; a call with the current state does nothing, so timers
     * and callbacks fire only on real transitions.
     */
    private final void setScrollState(Scrollable.ScrollState scrollState) {
        Scrollable.ScrollState priorState = this.scrollState;
        if (this.scrollState != scrollState) {
            this.scrollState = scrollState;
            // Stamps the start time of the new phase; moving to IDLE restarts the scrollbar fade
            // clock.
            if (this.scrollState == Scrollable.ScrollState.IDLE)
                idleStartTime = System.currentTimeMillis();
            else activeStartTime = System.currentTimeMillis();

            // Moving to IDLE or to a programmatic SMOOTH animation clears thumb presses and axis
            // locks. The next gesture then starts undecided, and slot selection is no longer
            // forced to 1.
            if (this.scrollState == Scrollable.ScrollState.IDLE || this.scrollState == Scrollable.ScrollState.SMOOTH) {
                this.horizontalThumbPressed = false;
                this.verticalThumbPressed = false;
                this.horizontalScrollActive = false;
                this.verticalScrollActive = false;
            }

            // The subclass hook runs before the listener and the observers see the change.
            onScrollStateChanged(priorState, this.scrollState);
            dispatchScrollStateChanged(priorState, this.scrollState);
        }
    }

    /**
     * Position of the scroll origin between the left and right limits: 0 at the left limit, 1 at
     * the right. Overscrolled positions fall outside 0..1, and an empty range gives 0. Thumb
     * seeking starts from this value.
     */
    private float getHorizontalScrollFraction() {
        return getScrollRightLimit() - getScrollLeftLimit() == 0 ? 0f : (scrollPosition.left - getScrollLeftLimit()) / (getScrollRightLimit() - getScrollLeftLimit());
    }

    private float getVerticalScrollFraction() {
        return getScrollBottomLimit() - getScrollTopLimit() == 0 ? 0f : (scrollPosition.top - getScrollTopLimit()) / (getScrollBottomLimit() - getScrollTopLimit());
    }

    /**
     * Notifies the single OnScrollListener first, then each collected observer in the order it was
     * collected.
     */
    private final void dispatchScrolled(boolean viewportChanged) {
        if (scrollListener != null) {
            scrollListener.onScrolled(this, viewportChanged);
        }

        for (final Scrollable.ScrollObserver observer : scrollObservers)
            observer.onScrolled(this, viewportChanged);
    }

    private final void dispatchScrollStateChanged(Scrollable.ScrollState priorState, Scrollable.ScrollState newState) {
        if (scrollListener != null) scrollListener.onStateChanged(this, priorState, newState);
        for (final Scrollable.ScrollObserver observer : scrollObservers)
            observer.onStateChanged(this, priorState, newState);
    }

    /**
     * Stops the scroller and drops pendingScroll. A ScrollRunnable that is already posted then
     * sees it is no longer current and posts its cancel callback instead of moving.
     */
    private final void abortScroll() {
        scroller.setFinished(true);
        pendingScroll = null;
    }

    /**
     * Computes the horizontal thumb in view coordinates. Its width is the visible share of the
     * content times the track, but never less than the minimum thumb width. Its left edge is the
     * track inset plus the scroll-offset share of the track. E.g. track 992, content 4000, visible
     * 1000 and offset 1500 give width max(min, 248) and left 2 + 372 = 374. The thumb is empty
     * when there is no content or when all of it is visible.
     */
    private final void updateHorizontalThumbBounds() {
        final Drawable scrollDrawable = getCurrentHorizontalDrawable();
        final int so = getHorizontalScrollOffset();
        final int overlap = getHorizontalOverlap(), range = getContentWidth();
        if (scrollDrawable == null || range == 0 || range <= overlap)
            horizontalThumbRect.setEmpty();
        else {
            final float sf = so / (float) range;
            final int tw = getHorizontalThumbWidth();
            final int trackWidth = getHorizontalTrackLength();
            final int w = Math.max(tw, Math.round(overlap / (float) range * trackWidth));
            final int h = scrollDrawable.getIntrinsicHeight() > 0 ? scrollDrawable.getIntrinsicHeight() : UiUtils.dpToPx(view.getContext(), 5);
            final int l = trackInsets.left + Math.round(trackWidth * sf);

            this.horizontalThumbRect.set(l, view.getHeight() - trackInsets.bottom - h, l + w, view.getHeight() - trackInsets.bottom);
            // Keeps the thumb inside the track when its minimum width would push it past the right
            // inset.
            if (this.horizontalThumbRect.right > view.getWidth() - trackInsets.right)
                this.horizontalThumbRect.offset(view.getWidth() - trackInsets.right - this.horizontalThumbRect.right, 0);
        }
    }

    /**
     * Vertical counterpart of updateHorizontalThumbBounds. The thumb hugs the right margin, its
     * height is the visible share of the track with a minimum, and it is empty when the content
     * fits the viewport.
     */
    private final void updateVerticalThumbBounds() {
        final Drawable scrollDrawable = getCurrentVerticalDrawable();
        final int vso = getVerticalScrollOffset();
        final int voverlap = getVerticalOverlap(), vrange = getContentHeight();
        if (scrollDrawable == null || vrange == 0 || vrange <= voverlap) {
            verticalThumbRect.setEmpty();
        } else {
            final float vsf = vso / (float) vrange;
            final float voverlapf = voverlap / (float) vrange;
            final int vth = getVerticalThumbHeight();
            final int vtrackLength = getVerticalTrackLength();
            final int vtw = scrollDrawable.getIntrinsicWidth() > 0 ? scrollDrawable.getIntrinsicWidth() : UiUtils
                    .dpToPx(view.getContext(), 5);
            final int vh = Math.max(vth, Math.round(voverlapf * vtrackLength));
            final int vt = scrollbarMargins.top + Math.round(vtrackLength * vsf);
            verticalThumbRect.set(view.getWidth() - vtw - scrollbarMargins.right, vt, view.getWidth() - scrollbarMargins.right, vt + vh);
            // Shifts the thumb up when its height would cross the bottom margin at the end of the
            // content.
            if (verticalThumbRect.bottom > view.getHeight() - scrollbarMargins.bottom)
                verticalThumbRect.offset(0, view.getHeight() - scrollbarMargins.bottom - verticalThumbRect.bottom);
        }
    }

    /**
     * Vertical track length: the view height minus the top and bottom scrollbar margins.
     */
    private final int getVerticalTrackLength() {
        return view.getHeight() - scrollbarMargins.top - scrollbarMargins.bottom;
    }

    /**
     * Minimum thumb height: the current drawable's intrinsic height, or 5dp when it has none.
     */
    private final int getVerticalThumbHeight() {
        final Drawable scrollDrawable = getCurrentVerticalDrawable();
        return scrollDrawable.getIntrinsicHeight() > 0 ? scrollDrawable.getIntrinsicHeight() : UiUtils.dpToPx(view.getContext(), 5);
    }

    /**
     * Vertical counterpart of toHorizontalScrollFraction, dividing the thumb drag by
     * getVerticalThumbTravel.
     */
    private final float toVerticalScrollFraction(int thumbDistance) {
        return getVerticalThumbTravel() == 0 ? 0f : (float) thumbDistance / getVerticalThumbTravel();
    }

    private final int getVerticalThumbTravel() {
        if (getVerticalDrawableIndex() != 1) return 0;
        return getVerticalTrackLength() - getCurrentVerticalDrawable().getIntrinsicHeight();
    }

    private final Drawable getCurrentVerticalDrawable() {
        return verticalDrawables[getVerticalDrawableIndex()];
    }

    /**
     * Vertical counterpart of getHorizontalDrawableIndex; it compares the visible height fraction
     * with slot 1's intrinsic height over the track length.
     */
    private final int getVerticalDrawableIndex() {
        return !scrollbarsEnabled || getVerticalRange() == 0 || getVerticalTrackLength() == 0 || verticalDrawables[1] == null ? 0 : verticalThumbPressed ? 1 : Float.compare(scrollPosition.height() / getVerticalRange(), (float) verticalDrawables[1].getIntrinsicHeight() / getVerticalTrackLength()) > 0 ? 0 : 1;
    }

    /**
     * Asks the parent to stop or resume intercepting touches; it is set while dragging or seeking
     * and cleared on up or cancel.
     */
    private final void requestParentDisallowIntercept(boolean disallowIntercept) {
        final ViewParent vparent = view.getParent();
        if (vparent != null) vparent.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Resistance for a horizontal drag step dx in scroll direction. It is 1 inside the limits or
     * when moving back toward them. Past the left limit while moving further left, it falls
     * linearly from 1 at the limit to 0 at the overscroll end. E.g. left limit 0 and overscroll
     * 100 (minimum -100) at position -50 give |(-50+100)/(0+100)| = 0.5. It is 0 when the minimum
     * equals the content edge or the position has reached it.
     */
    private final float computeHorizontalOverscrollFactor(float dx) {
        final float sMinX = getMinScrollX(), sMaxX = getMaxScrollX();
        final float sLeft = getScrollLeftLimit(), sRight = getScrollRightLimit();
        final float mx = scrollPosition.left;
        final float factor;
        if (Float.compare(mx, sLeft) <= 0 && Float.compare(dx, 0.f) < 0) {
            if (Float.compare(sMinX, contentRect.left) != 0 && Float.compare(mx, sMinX) > 0)
                factor = Math.abs((mx - sMinX) / (sLeft - sMinX));
            else factor = 0.f;
        } else if (Float.compare(mx, sRight) >= 0 && Float.compare(dx, 0.f) > 0) {
            if (Float.compare(sMaxX, contentRect.right) != 0 && Float.compare(mx, sMaxX) < 0)
                factor = Math.abs((mx - sMaxX) / (sRight - sMaxX));
            else factor = 0.f;
        } else factor = 1.f;
        return factor;
    }

    /**
     * Vertical counterpart of computeHorizontalOverscrollFactor, using the top and bottom limits
     * and the vertical overscroll range.
     */
    private final float computeVerticalOverscrollFactor(float dy) {
        final float sMinY = getMinScrollY(), sMaxY = getMaxScrollY();
        final float sTop = getScrollTopLimit(), sBottom = getScrollBottomLimit();
        final float my = scrollPosition.top;
        final float factor;
        if (Float.compare(my, sTop) <= 0 && Float.compare(dy, 0.f) < 0) {
            if (Float.compare(sMinY, contentRect.top) != 0 && Float.compare(my, sMinY) > 0)
                factor = Math.abs((my - sMinY) / (sTop - sMinY));
            else factor = 0.f;
        } else if (Float.compare(my, sBottom) >= 0 && Float.compare(dy, 0.f) > 0) {
            if (Float.compare(sMaxY, contentRect.bottom) != 0 && Float.compare(my, sMaxY) < 0)
                factor = Math.abs((my - sMaxY) / (sBottom - sMaxY));
            else factor = 0.f;
        } else factor = 1.f;
        return factor;
    }


    /**
     * Draws both thumbs at the current alpha. The rects are computed from the view's own size, so
     * the canvas is shifted by the viewport origin. While alpha is above 0 the view is invalidated
     * after drawing, so the fade advances frame by frame; redrawing stops once alpha reaches 0.
     */
    public void drawScrollbars(Canvas canvas) {
        if (!scrollbarVisible) return;
        final int alpha = getScrollbarAlpha();
        if (!horizontalThumbRect.isEmpty()) {
            final Drawable drawable = getCurrentHorizontalDrawable();
            canvas.save();
            canvas.translate(viewport.left, viewport.top);
            canvas.clipRect(horizontalThumbRect);
            drawable.setBounds(horizontalThumbRect);
            drawable.setAlpha(alpha);
            drawable.draw(canvas);
            canvas.restore();
        }
        if (!verticalThumbRect.isEmpty()) {
            final Drawable scrollDrawable = getCurrentVerticalDrawable();
            canvas.save();
            canvas.translate(viewport.left, viewport.top);
            canvas.clipRect(verticalThumbRect);
            scrollDrawable.setBounds(verticalThumbRect);
            scrollDrawable.setAlpha(alpha);
            scrollDrawable.draw(canvas);
            canvas.restore();
        }
        if (alpha > 0) view.invalidate();
    }

    /**
     * Animates by a relative distance, clamped to the overscroll limits, in SMOOTH state. On
     * completion it returns to IDLE and posts finishedRunnable; on cancellation it only posts
     * cancelledRunnable.
     */
    public void smoothScrollBy(int x, int y, int animTime, Runnable finishedRunnable, Runnable cancelledRunnable) {
        abortScroll();
        scroller.setFinished(true);
        setScrollState(Scrollable.ScrollState.SMOOTH);
        startScrollAnimation(x, y, animTime, false, new Runnable() {
            @Override
            public void run() {
                setScrollState(Scrollable.ScrollState.IDLE);
                if (finishedRunnable != null) view.post(finishedRunnable);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (cancelledRunnable != null) view.post(cancelledRunnable);
            }
        });
    }

    /**
     * Walks the whole parent chain and adds every ancestor that implements ScrollObserver; calling
     * it again without clearScrollObservers adds them a second time.
     */
    public void collectScrollObservers() {
        ViewParent parent = view.getParent();
        while (parent != null) {
            if (parent instanceof Scrollable.ScrollObserver)
                scrollObservers.add((Scrollable.ScrollObserver) parent);
            parent = parent.getParent();
        }
    }


    /**
     * Like smoothScrollBy, but the target is absolute: the delta is the target minus the current
     * fractional position.
     */
    public void smoothScrollTo(int x, int y, int animTime, Runnable finishedRunnable, Runnable cancelledRunnable) {
        abortScroll();
        scroller.setFinished(true);
        setScrollState(Scrollable.ScrollState.SMOOTH);
        startScrollAnimation(x - scrollPosition.left, y - scrollPosition.top, animTime, false, new Runnable() {
            @Override
            public void run() {
                setScrollState(Scrollable.ScrollState.IDLE);
                if (finishedRunnable != null) view.post(finishedRunnable);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (cancelledRunnable != null) view.post(cancelledRunnable);
            }
        });
    }

    public void clearScrollObservers() {
        scrollObservers.clear();
    }


    /**
     * Subclasses move the displayed content to this rounded viewport origin; setScrollPosition
     * calls it on every update.
     */
    protected abstract void applyViewportOffset(int x, int y);

    /**
     * Cancels any running animation before a clamped jump, so a pending runnable cannot overwrite
     * the new position.
     */
    protected final void scrollToStopped(float x, float y) {
        abortScroll();
        scrollToClamped(x, y);
    }

    /**
     * A zero move re-runs setScrollPosition, so the viewport, thumbs and listeners pick up the new
     * view size after layout.
     */
    public void handleLayout(boolean changed, int l, int t, int r, int b) {
        if (changed)
            scrollByUnclamped(0, 0);
    }

    /**
     * Jumps to a position clamped to the overscroll limits and leaves the state IDLE.
     */
    public void scrollToImmediate(int x, int y) {
        abortScroll();
        setScrollState(Scrollable.ScrollState.IDLE);
        scrollToStopped(x, y);
    }

    public void cancelGestureDetection(boolean cancel) {
        if (cancel) {
            gestureDetector.cancel(view);
        }
    }

    /**
     * Updates the content rectangle only when it differs. If a fling is running, the scroller
     * restarts from the current viewport with the new limits, keeping only the sign of each
     * current velocity (-1, 0 or 1).
     */
    public void setContentBounds(int left, int top, int right, int bottom) {
        if (contentRect.left != left || contentRect.top != top || contentRect.right != right || contentRect.bottom != bottom) {
            contentRect.set(left, top, right, bottom);
            if (scrollState == Scrollable.ScrollState.FLING)
                scroller.fling(viewport.left, viewport.top, Math.round(Math.signum(scroller.getCurrVelocityX())), Math.round(Math.signum(scroller.getCurrVelocityY())), getScrollLeftLimit(), getScrollRightLimit(),
                        getScrollTopLimit(), getScrollBottomLimit(), getHorizontalOverScrollRange(),
                        getVerticalOverScrollRange());
        }
    }

    /**
     * Keeps left/top and sets right/bottom from the size; setContentHeight and setContentWidth
     * below change one axis the same way.
     */
    public void setContentSize(int width, int height) {
        setContentBounds(contentRect.left, contentRect.top, contentRect.left + width, contentRect.top + height);
    }

    /**
     * True when the content is wider than the viewport. Otherwise only ALWAYS mode with a positive
     * overscroll range allows a horizontal rubber-band drag; AUTO and other modes do not.
     */
    public boolean canScrollHorizontally() {
        if (contentRect.width() > viewport.width()) return true;
        switch (horizontalOverScrollMode) {
            case ALWAYS:
                return horizontalOverScroll > 0;
            case AUTO:
            default:
                return false;
        }
    }

    /**
     * Out-of-range indexes give false; otherwise the child's layout bounds are tested against the
     * viewport.
     */
    public boolean isChildVisible(int pos) {
        if (pos < 0 || pos >= this.view.getChildCount()) return false;
        final View child = view.getChildAt(pos);
        return viewport.intersects(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
    }

    public void setContentHeight(int height) {
        setContentBounds(contentRect.left, contentRect.top, contentRect.right, contentRect.top + height);
    }

    public boolean canScrollVertically() {
        if (contentRect.height() > viewport.height()) return true;
        switch (verticalOverScrollMode) {
            case ALWAYS:
                return verticalOverScroll > 0;
            case AUTO:
            default:
                return false;
        }
    }

    public boolean allowsHorizontalScrollWithinParent() {
        return false;
    }

    public void setContentWidth(int width) {
        setContentBounds(contentRect.left, contentRect.top, contentRect.left + width, contentRect.bottom);
    }

    /**
     * Width of the content actually inside the viewport, or 0 if they don't meet; e.g. content
     * 0..4000 and viewport 3500..4500 give 4000 - 3500 = 500.
     */
    public int getHorizontalOverlap() {
        final int ol = Math.max(contentRect.left, viewport.left);
        return Math.max(0, Math.min(viewport.right, contentRect.right) - ol);
    }

    public boolean allowsVerticalScrollWithinParent() {
        return false;
    }

    public void setHorizontalOverScrollMode(Scrollable.OverScrollMode horizontalOverScrollMode) {
        this.horizontalOverScrollMode = horizontalOverScrollMode;
    }

    /**
     * How far the viewport's left edge lies past the content's left edge, clamped to 0..content
     * width so overscroll never yields a negative offset.
     */
    public int getHorizontalScrollOffset() {
        return Math.max(0, Math.min(viewport.left - contentRect.left, contentRect.width()));
    }

    public boolean isScrollbarShowing() {
        return getScrollbarAlpha() > 0;
    }

    /**
     * Fills slot 1 of the horizontal drawables, which drawing and thumb seeking use when
     * getHorizontalDrawableIndex picks it.
     */
    public void setHorizontalTrackDrawable(Drawable horizontalTrackDrawable) {
        horizontalDrawables[1] = horizontalTrackDrawable;
    }

    public int getContentWidth() {
        return contentRect.width();
    }

    /**
     * Fills slot 0, the drawable used whenever slot 1 is not chosen.
     */
    public void setHorizontalThumbDrawable(Drawable horizontalThumbDrawable) {
        horizontalDrawables[0] = horizontalThumbDrawable;
    }

    public boolean supportsZoom() {
        return false;
    }

    public int getVerticalOverlap() {
        final int ot = Math.max(contentRect.top, viewport.top);
        return Math.max(0, Math.min(viewport.bottom, contentRect.bottom) - ot);
    }

    public boolean supportsPaging() {
        return false;
    }

    public void setTrackInsets(int left, int top, int right, int bottom) {
        trackInsets.set(left, top, right, bottom);
    }

    public int getVerticalScrollOffset() {
        return Math.max(0, Math.min(viewport.top - contentRect.top, contentRect.height()));
    }

    /**
     * Vertical overscroll allowed: the full range in ALWAYS mode, the range only when the content
     * is taller than the viewport in AUTO mode, and 0 for any other mode.
     */
    protected int getVerticalOverScrollRange() {
        switch (verticalOverScrollMode) {
            case ALWAYS:
                return verticalOverScroll;
            case AUTO:
                return contentRect.height() > viewport.height() ? verticalOverScroll : 0;
            default:
                return 0;
        }
    }

    public void setVerticalOverScrollRange(int verticalOverScroll) {
        this.verticalOverScroll = verticalOverScroll;
    }

    public int getContentHeight() {
        return contentRect.height();
    }

    protected int getHorizontalOverScrollRange() {
        switch (horizontalOverScrollMode) {
            case ALWAYS:
                return horizontalOverScroll;
            case AUTO:
                return contentRect.width() > viewport.width() ? horizontalOverScroll : 0;
            default:
                return 0;
        }
    }

    public void setHorizontalOverScrollRange(int horizontalOverScroll) {
        this.horizontalOverScroll = horizontalOverScroll;
    }

    /**
     * Converts in place and returns the same Point; toContentRect, toViewPoint and toViewRect do
     * the same for rects or in the opposite direction.
     */
    public Point toContentPoint(Point pt) {
        pt.x -= viewport.left;
        pt.y -= viewport.top;
        return pt;
    }

    /**
     * Highest horizontal origin including overscroll; scrollToClamped and startScrollAnimation
     * clamp to it.
     */
    protected int getMaxScrollX() {
        return getScrollRightLimit() + getHorizontalOverScrollRange();
    }

    public void setOnScrollListener(Scrollable.OnScrollListener onScrollListener) {
        scrollListener = onScrollListener;
    }

    public Rect toContentRect(Rect rect) {
        rect.offset(-viewport.left, -viewport.top);
        return rect;
    }

    protected int getMaxScrollY() {
        return getScrollBottomLimit() + getVerticalOverScrollRange();
    }

    public void setInterpolator(Interpolator interpolator) {
        scroller.setInterpolator(interpolator);
    }

    /**
     * Returns a copy, unlike getViewport and getContentRect, which return the live rects that
     * scrolling keeps updating.
     */
    public Rect getVisibleRect() {
        return new Rect(viewport);
    }

    /**
     * Largest origin without overscroll. When the content is narrower than the viewport it stays
     * at content.left; e.g. content 0..300 in a 400 viewport gives max(0, -100) = 0.
     */
    protected int getScrollRightLimit() {
        return Math.max(contentRect.left, contentRect.right - viewport.width());
    }

    /**
     * Adds or removes a weakly held view. The scan prunes cleared references up to the match. A
     * view already tracked is not added twice, and untracking a view that isn't tracked does
     * nothing.
     */
    public void trackView(View view, boolean track) {
        final ListIterator<WeakReference<View>> ti = trackedViews.listIterator();
        while (ti.hasNext()) {
            final View next = ti.next().get();
            if (next == null) ti.remove();
            else if (next == view) {
                if (!track) ti.remove();
                return;
            }
        }
        if (track) trackedViews.add(new WeakReference(view));
    }


    /**
     * Relative move clamped like scrollToClamped, without cancelling animation.
     */
    protected final void scrollByClamped(float dx, float dy) {
        scrollToClamped(scrollPosition.left + dx, scrollPosition.top + dy);
    }

    protected int getScrollBottomLimit() {
        return Math.max(contentRect.top, contentRect.bottom - viewport.height());
    }


    /**
     * Clamps each axis to the range including overscroll; e.g. with left limit 0 and overscroll
     * 100, x = -300 becomes -100.
     */
    protected final void scrollToClamped(float x, float y) {
        final int xRange = getMaxScrollX();
        final int xMin = getMinScrollX();
        final int yRange = getMaxScrollY();
        final int yMin = getMinScrollY();
        setScrollPosition(Math.max(xMin, Math.min(x, xRange)), Math.max(yMin, Math.min(y, yRange)));
    }

    protected int getMinScrollX() {
        return getScrollLeftLimit() - getHorizontalOverScrollRange();
    }

    public void setScrollbarsEnabled(boolean scrollbarsEnabled) {
        this.scrollbarsEnabled = scrollbarsEnabled;
    }

    /**
     * Relative move with no clamping at all.
     */
    protected final void scrollByUnclamped(float dx, float dy) {
        setScrollPosition(scrollPosition.left + dx, scrollPosition.top + dy);
    }

    protected int getMinScrollY() {
        return getScrollTopLimit() - getVerticalOverScrollRange();
    }

    /**
     * Invalidates so the change shows on the next draw.
     */
    public void setScrollbarVisible(boolean scrollbarVisible) {
        this.scrollbarVisible = scrollbarVisible;
        view.invalidate();
    }

    /**
     * Central update for every move. The fractional position is stored, rounded into the viewport
     * and passed to onPositionUpdating, which may edit it; the viewport is rounded again so those
     * edits take effect. The changed flag compares against the previous viewport kept in
     * fullBounds; e.g. a move from 10.2 to 10.4 still rounds to 10 and reports false.
     */
    protected final void setScrollPosition(float x, float y) {
        scrollPosition.set(x, y, x + view.getWidth(), y + view.getHeight());

        viewport.set(Math.round(scrollPosition.left), Math.round(scrollPosition.top), Math.round(scrollPosition.right), Math.round(scrollPosition.bottom));

        onPositionUpdating(scrollState, scrollPosition);
        viewport.set(Math.round(scrollPosition.left), Math.round(scrollPosition.top), Math.round(scrollPosition.right), Math.round(scrollPosition.bottom));
        final boolean isViewportChanged = !(viewport.left == fullBounds.left && viewport.top == fullBounds.top && viewport.right == fullBounds
                .right && viewport.bottom == fullBounds.bottom);
        // Remembers this viewport for the next comparison.
        fullBounds.set(viewport);

        // Content is offset first, so the thumbs, tracked views, hook and listeners that follow
        // all see the new viewport.
        applyViewportOffset(viewport.left, viewport.top);
        updateVerticalThumbBounds();
        updateHorizontalThumbBounds();
        for (final WeakReference<View> trackedViewRef : trackedViews) {
            final View trackedView = trackedViewRef.get();
            if (trackedView != null) trackedView.invalidate();
        }
        onViewportChanged(isViewportChanged);
        dispatchScrolled(isViewportChanged);
    }

    protected int getScrollLeftLimit() {
        return contentRect.left;
    }

    public void setVerticalOverScrollMode(Scrollable.OverScrollMode verticalOverScrollMode) {
        this.verticalOverScrollMode = verticalOverScrollMode;
    }

    /**
     * Absolute animation without clamping to the limits, and without the spring-back step at the
     * end. The callbacks are called inside the wrappers rather than posted again, and
     * finishedRunnable runs before the state returns to IDLE, unlike in smoothScrollTo.
     */
    public final void smoothScrollToUnbounded(int x, int y, int animTime, final Runnable finishedRunnable, final Runnable cancelledRunnable) {
        abortScroll();
        scroller.setFinished(true);
        setScrollState(Scrollable.ScrollState.SMOOTH);
        startScrollAnimation(x - scrollPosition.left, y - scrollPosition.top, animTime, true, new Runnable() {
            @Override
            public void run() {
                if (finishedRunnable != null) finishedRunnable.run();
                setScrollState(Scrollable.ScrollState.IDLE);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (cancelledRunnable != null) cancelledRunnable.run();
            }
        });
    }

    protected int getScrollTopLimit() {
        return contentRect.top;
    }

    public void setVerticalTrackDrawable(Drawable verticalTrackDrawable) {
        verticalDrawables[1] = verticalTrackDrawable;
    }

    /**
     * Unclamped jump: the position can go past even the overscroll limits.
     */
    public void setScrollPositionImmediate(int x, int y) {
        abortScroll();
        setScrollState(Scrollable.ScrollState.IDLE);
        setScrollPosition(x, y);
    }

    public void setVerticalThumbDrawable(Drawable verticalThumbDrawable) {
        verticalDrawables[0] = verticalThumbDrawable;
    }

    public Rect getContentRect() {
        return contentRect;
    }

    public void setScrollbarMargins(int left, int top, int right, int bottom) {
        scrollbarMargins.set(left, top, right, bottom);
    }

    public int getVerticalRange() {
        return contentRect.height();
    }

    public int getHorizontalRange() {
        return contentRect.width();
    }

    /**
     * Starts a fling from the current rounded viewport with the given velocity and limits, passes
     * the overscroll ranges, and posts a new ScrollRunnable to step it.
     */
    protected final void startFlingAnimation(float x, float y, int xMin, int xMax, int yMin, int yMax, Runnable endRunnable, Runnable cancelRunnable) {
        scroller.fling(viewport.left, viewport.top, Math.round(x), Math.round(y), xMin, xMax, yMin, yMax, getHorizontalOverScrollRange(), getVerticalOverScrollRange());
        pendingScroll = new ScrollRunnable(false, endRunnable, cancelRunnable);
        view.post(pendingScroll);
    }

    public Scrollable.OverScrollMode getHorizontalOverScrollMode() {
        return horizontalOverScrollMode;
    }

    /**
     * Applies a finger movement as a scroll. The sign is flipped because the scroll origin moves
     * opposite to the finger, and each axis is damped by the overscroll factor. The result is
     * clamped, and any animation is cancelled. E.g. dragging 20px right at position -50 with
     * factor 0.5 moves the origin to -60.
     */
    protected void scrollByDrag(float dx, float dy) {
        dx = -dx;
        dx *= computeHorizontalOverscrollFactor(dx);
        dy = -dy;
        dy *= computeVerticalOverscrollFactor(dy);
        scrollToStopped(scrollPosition.left + dx, scrollPosition.top + dy);
    }

    /**
     * Bounded animations clamp the delta so the target stays within the overscroll limits; e.g.
     * with viewport.left 50 and minimum -100, a delta of -300 becomes -150. The scroller starts
     * from the rounded viewport, not the fractional position.
     */
    protected void startScrollAnimation(float x, float y, int animTime, boolean unbounded, Runnable finishedRunnable, Runnable cancelledRunnable) {
        if (!unbounded) {
            x = Math.max(getMinScrollX() - viewport.left, Math.min(x, getMaxScrollX() - viewport.left));
            y = Math.max(getMinScrollY() - viewport.top, Math.min(y, getMaxScrollY() - viewport.top));
        }
        scroller.startScroll(viewport.left, viewport.top, Math.round(x), Math.round(y), animTime);
        pendingScroll = new ScrollRunnable(unbounded, finishedRunnable, cancelledRunnable);
        view.post(pendingScroll);
    }

    public Drawable getHorizontalTrackDrawable() {
        return horizontalDrawables[1];
    }

    /**
     * Bounded fling: the scroller gets the limits without overscroll, and startFlingAnimation
     * supplies the overscroll ranges separately.
     */
    protected void flingWithinBounds(float x, float y, Runnable endRunnable, Runnable cancelRunnable) {
        startFlingAnimation(x, y, getScrollLeftLimit(), getScrollRightLimit(), getScrollTopLimit(), getScrollBottomLimit(), endRunnable, cancelRunnable);
    }

    public Drawable getHorizontalThumbDrawable() {
        return horizontalDrawables[0];
    }

    /**
     * Moves into the limits without overscroll at once and ends in IDLE, dropping any rubber-band
     * offset without animation.
     */
    public void clampToBounds() {
        final int hmin = getScrollLeftLimit(), hmax = getScrollRightLimit();
        final int vmin = getScrollTopLimit(), vmax = getScrollBottomLimit();
        scrollToImmediate(Math.max(hmin, Math.min(viewport.left, hmax)), Math.max(vmin, Math.min(viewport.top, vmax)));
    }

    public int getTrackInsetBottom() {
        return trackInsets.bottom;
    }

    /**
     * The velocity gets the same sign flip and overscroll damping as a drag, so a fling further
     * past an edge that is already overscrolled is slowed or zeroed; the fling itself is bounded.
     */
    protected void flingWithVelocity(float x, float y, float vx, float vy, Runnable endRunnable, Runnable cancelRunnable) {
        vx = -vx;
        vx *= computeHorizontalOverscrollFactor(vx);
        vy = -vy;
        vy *= computeVerticalOverscrollFactor(vy);

        flingWithinBounds(vx, vy, endRunnable, cancelRunnable);
    }

    /**
     * Zero-velocity bounded fling. When it finishes, the runnable's springBack step can return an
     * overscrolled position to the limits, and then the state becomes IDLE.
     */
    public void snapBackToBounds() {
        abortScroll();
        setScrollState(Scrollable.ScrollState.SMOOTH);
        flingWithinBounds(0, 0, new Runnable() {
            @Override
            public void run() {
                setScrollState(Scrollable.ScrollState.IDLE);
            }
        }, null);
    }

    public int getTrackInsetLeft() {
        return trackInsets.left;
    }

    /**
     * Feeds the gesture detector during intercept, and takes the touch stream only once a drag has
     * begun; SEEK and the other states do not intercept.
     */
    public boolean shouldInterceptTouch(MotionEvent e) {
        if (!view.isEnabled()) return false;
        gestureDetector.onInterceptTouch(view, e);
        return scrollState == Scrollable.ScrollState.DRAG;
    }

    public int getTrackInsetRight() {
        return trackInsets.right;
    }

    protected void onLongPress(PointF pt) {
        view.performLongClick();
    }

    public int getTrackInsetTop() {
        return trackInsets.top;
    }

    /**
     * Milliseconds spent in IDLE, or 0 in any other state; this drives the scrollbar fade.
     */
    public int getIdleTime() {
        return scrollState == Scrollable.ScrollState.IDLE ? (int) (System.currentTimeMillis() - idleStartTime) : 0;
    }

    public int getVerticalOverScroll() {
        return verticalOverScroll;
    }

    /**
     * Maps 0..1 fractions onto the range without overscroll; e.g. left limit 0, right limit 3000
     * and xf 0.4 give 1200. The result is applied clamped, and animation is cancelled.
     */
    protected void scrollToFraction(float xf, float yf) {
        final int xmin = getScrollLeftLimit(), xfs = getScrollRightLimit() - xmin;
        final int ymin = getScrollTopLimit(), yfs = getScrollBottomLimit() - ymin;
        scrollToStopped(xmin + xfs * xf, ymin + yfs * yf);
    }

    public int getHorizontalOverScroll() {
        return horizontalOverScroll;
    }

    protected void onSeekFinished() {

    }

    public ViewGestureDetector getGestureDetector() {
        return gestureDetector;
    }

    protected void onSeekStarted() {

    }

    /**
     * Final X the scroller is heading to, not the current position.
     */
    public int getScrollerX() {
        return scroller.getFinalX();
    }

    protected void onSingleTap(PointF pt) {
        view.performClick();
    }

    public int getScrollerY() {
        return scroller.getFinalY();
    }

    protected void onTapDown(PointF pt) {

    }

    protected int getTouchSlop() {
        return UiUtils.getTouchSlop(view.getContext());
    }

    protected void onTapCancel(PointF pt) {

    }

    protected void onTapUp(PointF pt) {

    }

    public Point toViewPoint(Point pt) {
        pt.x += viewport.left;
        pt.y += viewport.top;
        return pt;
    }

    public Scrollable.ScrollState getScrollState() {
        return scrollState;
    }

    /**
     * 处理触摸事件
     */
    public boolean onTouchEvent(MotionEvent ev) {
        // While the view is enabled, the touch is always consumed. Taps are tracked only in IDLE;
        // any other state cancels the tap detector, so a touch during or starting a scroll never
        // clicks.
        if (view.isEnabled()) {
            gestureDetector.onTouch(view, ev);
            if (scrollState == Scrollable.ScrollState.IDLE)
                tapDetector.onTouch(view, ev);
            else tapDetector.cancel(view);
            return true;
        }
        return false;
    }

    public Rect toViewRect(Rect rect) {
        rect.offset(viewport.left, viewport.top);
        return rect;
    }

    /**
     * Hook called during setScrollPosition before the viewport is final; changes made to
     * scrollPosition here are rounded into the viewport.
     */
    protected void onPositionUpdating(Scrollable.ScrollState scrollState, RectF scrollPosition) {
    }

    /**
     * Called after the content, thumbs and tracked views are updated, with whether the rounded
     * viewport moved.
     */
    protected void onViewportChanged(boolean isViewportChanged) {
    }

    protected void onScrollStateChanged(Scrollable.ScrollState priorState, Scrollable.ScrollState newState) {
    }

    public int getActiveTime() {
        return scrollState != Scrollable.ScrollState.IDLE ? (int) (System.currentTimeMillis() - activeStartTime) : 0;
    }

    public boolean isScrollbarsEnabled() {
        return scrollbarsEnabled;
    }

    /**
     * The edge checks use the view's own scroll values, not the viewport kept here.
     */
    public boolean isAtBottomEdge() {
        return view.getScrollY() >= contentRect.bottom - view.getHeight();
    }

    public boolean isScrollbarVisible() {
        return scrollbarVisible;
    }

    public boolean isAtLeftEdge() {
        return view.getScrollX() <= contentRect.left;
    }
    public Scrollable.OverScrollMode getVerticalOverScrollMode() {
        return verticalOverScrollMode;
    }

    public boolean isAtRightEdge() {
        return view.getScrollX() >= contentRect.right - view.getWidth();
    }

    public Drawable getVerticalTrackDrawable() {
        return verticalDrawables[1];
    }

    public boolean isAtTopEdge() {
        return view.getScrollY() <= contentRect.top;
    }

    public Drawable getVerticalThumbDrawable() {
        return verticalDrawables[0];
    }

    public int getScrollbarMarginBottom() {
        return scrollbarMargins.bottom;
    }

    public int getScrollbarMarginLeft() {
        return scrollbarMargins.left;
    }

    public int getScrollbarMarginRight() {
        return scrollbarMargins.right;
    }

    /**
     * Relative clamped move that first cancels any animation; with (0, 0) it just halts a fling
     * and clamps in place.
     */
    protected final void scrollByStop(float dx, float dy) {
        abortScroll();
        scrollByClamped(dx, dy);
    }

    public int getScrollbarMarginTop() {
        return scrollbarMargins.top;
    }

    /**
     * 立刻滚动
     */
    public void scrollByImmediate(int dx, int dy) {
        abortScroll();
        setScrollState(ScrollState.IDLE);
        scrollByStop(dx, dy);
    }

    public Rect getViewport() {
        return viewport;
    }

    /**
     * Treats the arguments as fling velocities and flings within bounds in SMOOTH state. It ends
     * in IDLE and posts endRunnable, or posts cancelRunnable if superseded.
     */
    public void animateScrollBy(float xVel, float yVel, Runnable endRunnable, Runnable cancelRunnable) {
        abortScroll();
        scroller.setFinished(true);
        setScrollState(ScrollState.SMOOTH);
        flingWithinBounds(xVel, yVel, new Runnable() {
            @Override
            public void run() {
                setScrollState(ScrollState.IDLE);
                if (endRunnable != null) view.post(endRunnable);
            }
        }, new Runnable() {
            @Override
            public void run() {
                if (cancelRunnable != null) view.post(cancelRunnable);
            }
        });
    }

    /**
     * 是否允许滚动
     */
    public boolean isScrollEnabled() {
        return true;
    }

    protected void onFlingStarted(ScrollState scrollState, float x, float y) {
    }

    protected void onScrollInterrupted(ScrollState scrollState, float x, float y) {
    }

    /**
     * Forwards tap detector events to the overridable hooks, which click and long click by
     * default.
     */
    private class TapListener implements TapGesture.GestureListener, LongPressGesture.GestureListener {
        @Override
        public void onCancel(View view, PointF pt) {
            onTapCancel(pt);
        }

        @Override
        public void onDown(View view, PointF pt) {
            onTapDown(pt);
        }

        @Override
        public void onUp(View view, final PointF pt) {
            onTapUp(pt);
        }

        @Override
        public void onLongPressed(View view, final PointF pt) {
            onLongPress(pt);
        }

        @Override
        public void onTap(ViewGesture source, View view, final PointF pt) {
            onSingleTap(pt);
        }
    }

    /**
     * Drives the DRAG, SEEK and FLING states from touch. On down it decides whether the touch
     * seeks a thumb, interrupts an animation or waits for the slop. Moves then go to a
     * TranslateGesture and releases to a FlingGesture.
     */
    private class ScrollGesture extends ViewGesture {
        private final FlingGesture flingGesture = new FlingGesture();//惯性滚动
        private final TranslateGesture translateGesture = new TranslateGesture();//滚动手势

        public ScrollGesture() {
            // Both thresholds start at 0; each idle down raises the translate slope to the touch
            // slop.
            flingGesture.setMinVelocity(0);
            translateGesture.setMinSlope(0);
        }

        /**
         * 处理触摸事件
         */
        @Override
        protected void onDetect(View view, MotionEvent e, boolean alreadyDetected, ViewGesture.GestureListener inheritedListener) {
            // A second pointer while idle stops this gesture from detecting; once scrolling has
            // started, this check ignores extra pointers.
            if (e.getPointerCount() > 1 && scrollState == ScrollState.IDLE) {
                //多指触摸时
                setCanDetect(false);
                return;
            }

            if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A thumb can be grabbed only when scrollbars are enabled and showing, and only
                // when its drawable slot is 1; the horizontal thumb wins if both contain the
                // point.
                if (scrollState != ScrollState.DRAG && scrollState != ScrollState.SEEK && scrollbarsEnabled && isScrollbarShowing()) {
                    final int horizontalIndex = getHorizontalDrawableIndex();
                    final int verticalIndex = getVerticalDrawableIndex();
                    if (horizontalIndex == 1 && horizontalThumbRect.contains((int) e.getX(), (int) e.getY()))
                        horizontalThumbPressed = true;
                    else if (verticalIndex == 1 && verticalThumbRect.contains((int) e.getX(), (int) e.getY()))
                        verticalThumbPressed = true;
                }
                // Seeking removes the slope, slop and angle limits so every finger move updates
                // the thumb, and it claims the touch from the parent.
                if (horizontalThumbPressed || verticalThumbPressed) {
                    translateGesture.setMinSlope(0);
                    translateGesture.setSlop(0);
                    translateGesture.setAngleThreshold(360);
                    setScrollState(ScrollState.SEEK);
                    requestParentDisallowIntercept(true);
                    setDetected(true);
                    onSeekStarted();
                } else if (scrollState != ScrollState.SMOOTH) { //非smooth
                  // A touch during a fling or another non-idle, non-smooth state catches the
                  // content: the animation stops in place and the touch becomes a drag at once.
                  // Idle touches must first move past the touch slop.
                  if (scrollState != ScrollState.IDLE) {
                        onScrollInterrupted(scrollState, e.getX(), e.getY());
                        setScrollState(ScrollState.DRAG);
                        scrollByStop(0, 0);
                        requestParentDisallowIntercept(true);
                        setDetected(true);
                    } else
                        translateGesture.setMinSlope(getTouchSlop());
                } else {
                    // Touch does not interrupt programmatic SMOOTH animations; this gesture gives
                    // up until reset.
                    setCanDetect(false);
                    return;
                }
            }

            if (canDetect() && !isDetected())
                translateGesture.handleTouch(view, e, alreadyDetected, new TranslateGesture.GestureListener() {
                    @Override
                    public void onCancel(View source, PointF pt) {

                    }

                    @Override
                    public void onDown(View view, PointF pt) {

                    }

                    @Override
                    public void onUp(View source, final PointF pt) {

                    }

                    @Override
                    public void onTranslate(ViewGesture source, View view, PointF startPos, PointF delta) {
                        // The first qualifying move picks the axes from its angle. The horizontal
                        // (-50..50) and vertical (40..140) ranges overlap at 40..50, so a diagonal
                        // can lock both axes when both can scroll. If neither axis can scroll,
                        // translation stops detecting.
                        if (scrollState != ScrollState.DRAG && scrollState != ScrollState.SEEK) {
                            final double angle = UiUtils.getAngle(new PointF(0, 0), delta);
                            if (!canScrollHorizontally() && !canScrollVertically()) {
                                translateGesture.setCanDetect(false);
                                horizontalScrollActive = false;
                                verticalScrollActive = false;
                            } else if (canScrollHorizontally() && canScrollVertically()) {
                                horizontalScrollActive = UiUtils.isInRange(angle, -50, 50);
                                verticalScrollActive = UiUtils.isInRange(angle, 40, 140);
                            } else if (canScrollHorizontally()) {
                                horizontalScrollActive = UiUtils.isInRange(angle, -50, 50);
                                verticalScrollActive = false;
                            } else if (canScrollVertically()) {
                                horizontalScrollActive = false;
                                verticalScrollActive = UiUtils.isInRange(angle, 40, 140);
                            }
                            // Once an axis is locked, the thresholds drop so later moves flow
                            // through unfiltered. The state becomes DRAG, and the parent is kept
                            // from taking the touch.
                            if (horizontalScrollActive || verticalScrollActive) {
                                final ScrollState priorState = scrollState;
                                translateGesture.setMinSlope(0);
                                translateGesture.setSlop(0);
                                translateGesture.setAngleThreshold(360);
                                setScrollState(ScrollState.DRAG);
                                requestParentDisallowIntercept(true);
                                setDetected(true);
                                onScrollInterrupted(priorState, startPos.x + delta.x, startPos.y + delta.y);
                            }
                        } else {
                            // Seeking turns the thumb movement into a fraction of thumb travel,
                            // adds it to the current scroll fraction and clamps the result to
                            // 0..1; only the pressed thumb's axis moves.
                            if (scrollState == ScrollState.SEEK) {
                                final float dx = !horizontalThumbPressed ? 0 : toHorizontalScrollFraction((int) delta.x);
                                final float dy = !verticalThumbPressed ? 0 : toVerticalScrollFraction((int) delta.y);
                                final float xf = Math.max(0, Math.min(getHorizontalScrollFraction() + dx, 1));
                                final float yf = Math.max(0, Math.min(getVerticalScrollFraction() + dy, 1));
                                scrollToFraction(xf, yf);
                            } else if (scrollState == ScrollState.DRAG) {
                                // Axes not locked when the drag started receive zero movement.
                                scrollByDrag(horizontalScrollActive ? delta.x : 0, verticalScrollActive ? delta.y : 0);
                            }

                        }
                    }
                });
            if (canDetect() && !isDetected())
                flingGesture.handleTouch(view, e, alreadyDetected, new FlingGesture.GestureListener() {
                    @Override
                    public void onCancel(View view, PointF pt) {

                    }

                    @Override
                    public void onDown(View view, PointF pt) {

                    }

                    @Override
                    public void onUp(View view, PointF pt) {

                    }

                    @Override
                    public void onFling(ViewGesture source, View view, final PointF startPos, final PointF velocity) {
                        // Releasing a thumb ends the seek without a fling. Releasing a drag flings
                        // with the velocity of the locked axes only, and the state returns to IDLE
                        // when the animation ends.
                        if (scrollState == ScrollState.SEEK) {
                            setScrollState(ScrollState.IDLE);
                            onSeekFinished();
                        } else if (scrollState == ScrollState.DRAG) {
                            setScrollState(ScrollState.FLING);
                            flingWithVelocity(startPos.x, startPos.y, horizontalScrollActive ? velocity.x : 0, verticalScrollActive ? velocity.y : 0, new Runnable() {
                                @Override
                                public void run() {
                                    setScrollState(ScrollState.IDLE);
                                }
                            }, null);
                            onFlingStarted(scrollState, startPos.x, startPos.y);
                        }
                    }
                });
            // Up or cancel always releases the parent. A drag still active here gets a
            // zero-velocity fling so an overscrolled position can spring back; a seek ends in
            // IDLE.
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {

                requestParentDisallowIntercept(false);
                if (scrollState == ScrollState.SEEK) {
                    setScrollState(ScrollState.IDLE);
                    onSeekFinished();
                } else if (scrollState == ScrollState.DRAG) {
                    setScrollState(ScrollState.FLING);
                    flingWithVelocity(e.getX(), e.getY(), 0, 0, new Runnable() {
                        @Override
                        public void run() {
                            setScrollState(ScrollState.IDLE);
                        }
                    }, null);
                    onFlingStarted(ScrollState.FLING, e.getX(), e.getY());
                }
            }

        }

        @Override
        protected void onDetected(View view, MotionEvent event, boolean alreadyDetected, ViewGesture.GestureListener inheritedListener) {
            // Events after detection go through the same logic as detection.
            onDetect(view, event, alreadyDetected, inheritedListener);
        }

        @Override
        protected void onReset(View view, boolean alreadyDetected) {
            // A sub-gesture is reset as detected when the whole gesture was detected or when it
            // had stopped detecting.
            flingGesture.reset(view, alreadyDetected || !flingGesture.canDetect()); //already detected or can't detect
            translateGesture.reset(view, alreadyDetected || !translateGesture.canDetect());
        }

    }

    /**
     * Animation step loop for the scroller. Each instance reposts itself until the animation is
     * done, but stops as soon as pendingScroll points elsewhere.
     */
    private class ScrollRunnable implements Runnable {

        /**
         * Unbounded animations skip the spring-back step at the end.
         */
        private final boolean m_unbounded;
        private final Runnable m_onFinished;
        private final Runnable m_onCancelled;
        public ScrollRunnable(boolean unbounded, Runnable onFinished, Runnable onCancelled) {
            this.m_unbounded = unbounded;
            this.m_onFinished = onFinished;
            this.m_onCancelled = onCancelled;
        }

        @Override
        public void run() {
            // Superseded by abortScroll or a newer animation: report the cancellation on the main
            // thread and stop.
            if (pendingScroll != this) {
                MainThread.post(m_onCancelled);
                return;
            }
            scroller.computeScrollOffset();

            // Applies the scroller's current position without clamping, so any overscroll the
            // scroller produces is shown.
            setScrollPosition(scroller.getCurrX(), scroller.getCurrY());
            if (!scroller.isFinished()) view.post(this);
            else if (!m_unbounded && scroller.springBack(viewport.left, viewport.top, getScrollLeftLimit(), getScrollRightLimit(), getScrollTopLimit(), getScrollBottomLimit())) {
                view.post(this);
            } else if (m_onFinished != null) MainThread.post(m_onFinished);
        }



    }

}
