/*
 * Lets the user dismiss a screen by dragging its first child to the right or downward. On release
 * it either animates the child away and calls the host Activity's onBackPressed, or animates the
 * child back to rest. Touch drags begin in onInterceptTouchEvent through checkDragStart once
 * movement passes the slop and the content cannot scroll that way itself; onTouchEvent then moves
 * the child, and settleClosing decides the outcome on release. Downward nested scroll that a
 * descendant cannot use builds up in overScrollDistance, pulls the child down, and is settled in
 * onStopNestedScroll. Every move passes through offsetTargetView, which keeps targetLeft and
 * targetTop matched to the child's real position.
 */
package com.eltalix.yanxishe.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChild2;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParent2;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.core.widget.ListViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.eltalix.debug.klog.EltaLixLog;
import com.eltalix.yanxishe.common.R;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.modules.practice.widget.NestedScrollingLinearLayout;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 可通过横向或纵向拖动关闭的布局，
 * 关闭时调用宿主 Activity 的 onBackPressed
 */
public class SwipBackHalfLayout extends ViewGroup implements NestedScrollingParent3, NestedScrollingParent2, NestedScrollingChild3, NestedScrollingChild2, NestedScrollingParent, NestedScrollingChild {
    /**
     * Left and top of the target as last recorded by offsetTargetView or the close listener.
     * onLayout adds them to the padding so a relayout keeps a dragged child in place, and moveBy
     * subtracts them to turn absolute positions into offsets.
     */
    int targetTop;
    int targetLeft;
    /**
     * Whether the touch event stream has been blocked till an ACTION_DOWN event
     */
    private boolean touchBlocked;
    /**
     * Drag origin: the touch-down point moved forward by the slop once a drag starts, so the
     * displacement begins near zero instead of jumping by the slop.
     */
    private float dragStartX;
    private float dragStartY;
    /**
     * Position of the active pointer at ACTION_DOWN, set only in onInterceptTouchEvent;
     * checkDragStart measures movement from here.
     */
    protected float touchDownX;
    protected float touchDownY;
    /**
     * At most one of these is set at a time: checkDragStart sets one only while neither is set,
     * and beginVerticalDrag clears the horizontal one.
     */
    private boolean horizontalDragging;
    private boolean verticalDragging;
    private int touchSlop;
    /**
     * How far, in pixels, a nested child has scrolled down past its top. The target is held this
     * far below rest, upward scroll pays it back first in onNestedPreScroll, and
     * onStopNestedScroll settles on it.
     */
    private float overScrollDistance;
    private DecelerateInterpolator interpolator;
    private NestedScrollingParentHelper nestedScrollingParentHelper;
    private NestedScrollingChildHelper nestedScrollingChildHelper;

    private Context context;
    /**
     * Set between onNestedScrollAccepted and onStopNestedScroll; while it is set onTouchEvent
     * ignores every event, so a touch drag and a nested drag never move the child together.
     */
    private boolean nestedScrolling;
    /**
     * Set as soon as a close animation is chosen and cleared by setCloseing(false) or resetState.
     * While it is set, interception, touch handling and new nested scrolls are all refused.
     */
    boolean closing = false;

    protected int handleViewId = -1;
    /**
     * First child, cached lazily; all offsets, measuring and layout act on it alone.
     */
    private View targetView;
    /**
     * Scrollable descendant found lazily; canScrollUp uses it when there is no horizontal scroll
     * view, and requestDisallowInterceptTouchEvent also checks it.
     */
    private View scrollUpTargetView;
    /**
     * View named by the horizontally_scroll_view_id attribute, looked up lazily; when present it
     * decides canScrollLeft and, as a ViewPager, canScrollUp.
     */
    private View horizontallyScrollView;

    /**
     * Extra pixels added to touchSlop before a drag may start; it stays 0 unless a subclass sets
     * it.
     */
    protected int scrollSlop;
    /**
     * Reused output buffer for the parent's share of a pre-scroll, so no array is allocated per
     * event.
     */
    private final int[] nestedPreScrollConsumed = new int[2];
    /**
     * Receives the window offset when unconsumed scroll is passed to our own parent;
     * onNestedScroll reads its y entry.
     */
    private final int[] nestedScrollOffsetInWindow = new int[2];
    /**
     * Used as the consumed array by the untyped onNestedScroll overloads. Its earlier contents do
     * not matter, because onNestedScroll only uses the change it sees in consumed[1].
     */
    private final int[] nestedOffsetInWindow = new int[2];
    /**
     * Last known pressed pointer id
     */
    protected int activePointerId = -1;

    /**
     * -1 means the attribute was absent, so getHorizontallyScrollView stays null.
     */
    private int horizontallyScrollViewId = -1;

    /**
     * Start position of the current close or reset animation, captured when that animation is
     * launched.
     */
    protected int startLeft;
    protected int startTop;
    /**
     * Rest position of the target on both axes; init sets it to 0, and every snap, reset and reset
     * animation returns the target here.
     */
    protected int restOffset;
    /**
     * Maps a ViewPager page index to that page's scrollable child, filled by canPagerScrollUp so a
     * child already found is not searched for again.
     */
    private Map<Integer, View> pageViewCache = new HashMap<>();

    private boolean enableHorizontallyScroll = true;
    private boolean enableVerticallyScroll = true;
    /**
     * Slides the target off screen along the axis with the larger start offset; a tie, including
     * both 0, goes vertical. Example: width 1080, startLeft 300, startTop 0, at time 0.5 gives 300
     * + 780*0.5 = 690. The offset is taken from the current left, so successive frames do not add
     * up.
     */
    private final Animation closeAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation transformation) {
            if (startLeft > startTop) {
                int offset = startLeft + (int) ((getWidth() - startLeft) * interpolatedTime);
                int offsetX = offset - getTargetViewLeft();
                offsetTargetView(offsetX, 0);
            } else {
                int offset = startTop + (int) ((getHeight() - startTop) * interpolatedTime);
                int offsetY = offset - getTargetViewTop();
                offsetTargetView(0, offsetY);
            }
        }
    };

    /**
     * Attached only to closeAnimation by setCloseing(true). If closing is still set when the
     * animation ends, the final position is stored and the host is sent back; if closing was
     * cleared in the meantime, the layout resets instead.
     */
    private Animation.AnimationListener closeAnimationListener = new Animation.AnimationListener() {
        public void onAnimationEnd(Animation animation) {
            if (closing) {
                targetTop = getTargetViewTop();
                targetLeft = getTargetViewLeft();
                finishHostActivity();
            } else {
                resetState();
            }
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationStart(Animation animation) {
        }
    };
    /**
     * Returns the target to restOffset on both axes through applyCloseProgress; no listener is
     * attached, and setCloseing(false) has already cleared closing.
     */
    private final Animation resetAnimation = new Animation() {
        @Override
        protected void applyTransformation(float interpolatedTime,
                                           Transformation transformation) {
            applyCloseProgress(interpolatedTime);
        }
    };
    /**
     * When true, requests on the direct-to-parent path of requestDisallowInterceptTouchEvent are
     * dropped rather than forwarded.
     */
    private boolean legacyRequestDisallowEnabled;

    /**
     * Every constructor goes through init, and attrs may be null.
     */
    public SwipBackHalfLayout(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public SwipBackHalfLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public SwipBackHalfLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Stores the start offsets that closeAnimation reads, then restarts it for 200 ms with the
     * shared decelerate interpolator. clearAnimation first stops any running close or reset, so
     * only one animation drives the child. A null listener keeps whichever listener was set
     * before.
     */
    private void animateClose(int currentLeft, int currentTop, Animation.AnimationListener listener) {
        startLeft = currentLeft;
        startTop = currentTop;

        closeAnimation.reset();
        closeAnimation.setDuration(200);
        closeAnimation.setInterpolator(interpolator);
        if (listener != null) {
            closeAnimation.setAnimationListener(listener);
        }
        clearAnimation();
        startAnimation(closeAnimation);
    }

    /**
     * Restarts resetAnimation from the given offsets for 200 ms, replacing any running animation.
     */
    private void animateReset(int currentLeft, int currentTop, Animation.AnimationListener listener) {
        startLeft = currentLeft;
        startTop = currentTop;
        resetAnimation.reset();
        resetAnimation.setDuration(200);
        resetAnimation.setInterpolator(interpolator);
        clearAnimation();
        startAnimation(resetAnimation);
    }

    /**
     * Only a ViewPager gives a true answer here: it asks the current page's scrollable child
     * whether it can scroll up, so a downward drag inside a scrolled page scrolls the page instead
     * of closing. A cached child is used when present; otherwise the page is searched and any hit
     * is cached.
     */
    private boolean canPagerScrollUp() {
        boolean canScroll = false;
        if (getHorizontallyScrollView() instanceof ViewPager && getHorizontallyScrollView() != null) {
            ViewPager viewPager = ((ViewPager) getHorizontallyScrollView());
            int currentItem = viewPager.getCurrentItem();
            if (pageViewCache.get(currentItem) != null) {
                View view = pageViewCache.get(currentItem);
                if (view != null && view.canScrollVertically(-1)) {
                    return true;
                }
            } else if (findCurrentPageView(viewPager) != null) {
                View view = findCurrentPageView(viewPager);
                View targetView = findScrollableChild(view);
                if (targetView != null) {
                    pageViewCache.put(currentItem, targetView);
                }
                if (targetView != null && targetView.canScrollVertically(-1)) {
                    return true;
                }
            }
        }
        return canScroll;
    }

    /**
     * Picks the non-decor child whose left edge is nearest the pager's visible left, which is
     * scrollX plus the left padding. Example: scrollX 1080, no padding, pages at 0, 1080 and 2160
     * give distances 1080, 0 and 1080, so the page at 1080 wins. Returns null if there is no
     * non-decor child.
     */
    private View findCurrentPageView(ViewPager viewPager) {
        View current = null;
        int pageLeft = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (child.getLayoutParams() instanceof ViewPager.LayoutParams
                    && ((ViewPager.LayoutParams) child.getLayoutParams()).isDecor) {
                continue;
            }
            if (current == null || Math.abs(child.getLeft() - pageLeft) < Math.abs(current.getLeft() - pageLeft)) {
                current = child;
            }
        }
        return current;
    }

    /**
     * Horizontal release threshold of half the width, for example 540 px when the layout is 1080
     * wide.
     */
    private float getCloseOffsetWidth() {
        return getWidth() * 1 / 2f;
    }

    private View getHorizontallyScrollView() {
        if (horizontallyScrollView == null && horizontallyScrollViewId != -1) {
            horizontallyScrollView = findViewById(horizontallyScrollViewId);
        }
        return horizontallyScrollView;
    }

    /**
     * A null result is not cached, so the search runs again on each call until a child is found.
     */
    private View getScrollUpTargetView() {
        if (scrollUpTargetView == null) {
            scrollUpTargetView = findScrollableChild(this);
        }
        return scrollUpTargetView;
    }

    private View getTargetView() {
        if (targetView == null) {
            targetView = getChildAt(0);
        }
        return targetView;
    }

    private int getTargetViewTop() {
        if (getTargetView() != null) {
            return getTargetView().getTop();
        }
        return 0;
    }

    /**
     * Starts the close animation if the drag passed half the width or 40% of the height, and
     * otherwise animates back. Callers pass 0 for the axis not being dragged.
     */
    private void settleClosing(float dx, float dy) {
        if (dx > getCloseOffsetWidth()) {
            setCloseing(true);
        } else if (dy > getCloseOffsetHeight()) {
            setCloseing(true);
        } else {
            setCloseing(false);
        }
    }

    private boolean isDragging() {
        return horizontalDragging || verticalDragging;
    }

    /**
     * Decides whether a drag begins, measuring movement from touch-down, and does nothing once a
     * drag is active. Horizontal is chosen when sideways movement is larger and horizontal drags
     * are enabled, but then only a rightward move past the slop counts, and vertical is not tried.
     * Vertical needs a downward move past the slop. Each direction is refused while the content
     * can still scroll that way.
     */
    private void checkDragStart(float currentX, float currentY) {
        if (isDragging()) {
            return;
        }
        float dx = (currentX - touchDownX);
        float dy = (currentY - touchDownY);
        // With horizontal drags disabled, the vertical test runs even when the movement is mostly
        // sideways.
        if (enableHorizontallyScroll && Math.abs(dx) > Math.abs(dy)) {
            // Horizontal scrolling

            if (dx > touchSlop + scrollSlop) {
                // Dragging to the right
                if (canScrollLeft()) {
                    return;
                }
                // Example: touchSlop 8, scrollSlop 0, down at x 100 and now at 120. dx is 20 and
                // passes, dragStartX becomes 108, so onTouchEvent moves the child by 12 rather
                // than 20.
                dragStartX = touchDownX + touchSlop + scrollSlop;
                horizontalDragging = true;
                // A touch drag takes over from a nested scroll, so onTouchEvent stops ignoring
                // events.
                nestedScrolling = false;
            }
        } else if (enableVerticallyScroll && dy > touchSlop + scrollSlop) {
            // Dragging down
            if (canScrollUp()) {
                return;
            }
            dragStartY = touchDownY + touchSlop + scrollSlop;
            verticalDragging = true;
        }
    }

    /**
     * Test if child view can scroll left
     *
     * @return <code>true</code> if the built in content view can scroll left
     */
    public boolean canScrollLeft() {
        // canScrollHorizontally(-1) is true when more content lies to the left, meaning a
        // rightward finger drag would scroll it, so the close drag gives way to it. Without a
        // horizontal scroll view, nothing blocks the drag.
        if (getHorizontallyScrollView() != null) {
            return getHorizontallyScrollView().canScrollHorizontally(-1);
        }
        return false;
    }

    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.nestedScrollingChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.nestedScrollingChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        // Only touch-type pre-scrolls are forwarded; any other type reports nothing consumed.
        return type == ViewCompat.TYPE_TOUCH && this.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        if (type == ViewCompat.TYPE_TOUCH) {
            this.nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        }
    }

    /**
     * Test if child view can scroll up
     *
     * @return <code>true</code> if the built in content view can scroll up
     */
    public boolean canScrollUp() {
        // With a horizontal scroll view the answer comes only from canPagerScrollUp, which is
        // false when that view is not a ViewPager. Otherwise the lazily found descendant is asked,
        // and a ListView goes through ListViewCompat.
        if (getHorizontallyScrollView() != null) {
            return canPagerScrollUp();
        } else {
            View targetView = getScrollUpTargetView();
            if (targetView != null) {
                if (targetView instanceof ListView) {
                    return ListViewCompat.canScrollList((ListView) targetView, -1);
                } else {
                    return targetView.canScrollVertically(-1);
                }
            }
        }
        return false;
    }

    /**
     * Finds the Activity from the construction context and does nothing if there is none.
     */
    protected void finishHostActivity() {
        Activity activity = WidgetBinder.findActivity(context);
        if (activity == null) {
            return;
        }
        activity.onBackPressed();
    }

    /**
     * Vertical release threshold of 40% of the height (0.8 / 2), for example 800 px when the
     * layout is 2000 tall.
     */
    protected float getCloseOffsetHeight() {
        return getHeight() * 0.8f / 2f;
    }

    public int getNestedScrollAxes() {
        return this.nestedScrollingParentHelper.getNestedScrollAxes();
    }

    protected int getTargetViewLeft() {
        if (getTargetView() != null) {
            return getTargetView().getLeft();
        }
        return 0;
    }

    public boolean hasNestedScrollingParent(int type) {
        return type == ViewCompat.TYPE_TOUCH && this.hasNestedScrollingParent();
    }

    /**
     * 找到可以滚动的子 view
     *
     * @return null   if not scrollable child view
     */
    protected View findScrollableChild(View target) {
        if (target == null) {
            return null;
        }
        // A RecyclerView passed in directly is returned whatever its layout manager or
        // orientation.
        if (target instanceof RecyclerView) {
            return target;
        }
        // Breadth-first search, one level at a time. It returns the first descendant that is a
        // vertical LinearLayoutManager RecyclerView, a NestedScrollView, a ScrollView or a
        // NestedScrollingLinearLayout. Other RecyclerViews are not returned but are still queued
        // and searched inside, and other kinds of target are never returned themselves.
        if (target instanceof ViewGroup) {
            LinkedList<ViewGroup> storage = new LinkedList<>();
            storage.addLast((ViewGroup) target);
            while (!storage.isEmpty()) {
                ViewGroup child = storage.removeFirst();
                for (int i = 0; i < child.getChildCount(); i++) {
                    View innerChild = child.getChildAt(i);
                    if(innerChild instanceof RecyclerView){
                        RecyclerView recyclerView = (RecyclerView)innerChild;
                        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                            if (((LinearLayoutManager) recyclerView.getLayoutManager()).getOrientation() == RecyclerView.VERTICAL) {
                                return innerChild;
                            }
                        }
                    }
                    if (innerChild instanceof NestedScrollView) {
                        return innerChild;
                    }
                    if (innerChild instanceof ScrollView) {
                        return innerChild;
                    }
                    if(innerChild instanceof NestedScrollingLinearLayout) {
                        return innerChild;
                    }
                    if (innerChild instanceof ViewGroup) {
                        storage.addLast((ViewGroup) innerChild);
                    }
                }
            }
        }
        return null;
    }

    public boolean isNestedScrollingEnabled() {
        return this.nestedScrollingChildHelper.isNestedScrollingEnabled();
    }

    protected void init(Context context, AttributeSet attrs) {
        this.context = context;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwipBackFragmentLayout);
            horizontallyScrollViewId = ta.getResourceId(R.styleable.SwipBackFragmentLayout_horizontally_scroll_view_id, horizontallyScrollViewId);
            handleViewId = ta.getResourceId(R.styleable.SwipBackFragmentLayout_handle_view_id, handleViewId);
            ta.recycle();
        }
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        interpolator = new DecelerateInterpolator(2);
        nestedScrollingParentHelper = new NestedScrollingParentHelper(this);
        nestedScrollingChildHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        targetLeft = 0;
        targetTop = 0;
        restOffset = 0;
        // Progress 1 moves the target to restOffset; when no child exists yet, offsetTargetView
        // does nothing.
        applyCloseProgress(1);
    }

    /**
     * Moves the target so its left and top become restOffset + left and restOffset + top, by
     * subtracting the recorded position. Example: restOffset 0, targetTop 30 and top 50 give
     * topOffset 20, so the child ends at top 50. Callers pass the current position for the axis
     * they keep still.
     */
    protected void moveBy(float left, float top) {
        int leftOffset = (int) (restOffset + left * 1 - targetLeft);
        int topOffset = (int) (restOffset + top * 1 - targetTop);
        offsetTargetView(leftOffset, topOffset);
    }

    /**
     * Progress 0 puts the target at startLeft and startTop, and progress 1 puts it at restOffset.
     * Example: startTop 400, restOffset 0 and progress 0.25 give 400 + (int)(-400*0.25) = 300, and
     * the current top is subtracted to get the offset.
     */
    void applyCloseProgress(float progress) {
        // 在起始位置和 restOffset 之间按进度插值
        int offsetY = startTop + (int) ((restOffset - startTop) * progress);
        offsetY = offsetY - getTargetViewTop();

        int offsetX = startLeft + (int) ((restOffset - startLeft) * progress);
        offsetX = offsetX - getTargetViewLeft();

        offsetTargetView(offsetX, offsetY);
    }

    /**
     * Stops any animation, snaps the target back to rest and clears the drag, nested-scroll,
     * overscroll and closing state. It runs on attach, detach, disabling, every visibility change
     * and at the end of an interrupted close.
     */
    void resetState() {
        clearAnimation();
        int currentLeft = restOffset - targetLeft;
        int currentTop = restOffset - targetTop;
        offsetTargetView(currentLeft, currentTop);
        targetTop = getTargetViewTop();
        targetLeft = getTargetViewLeft();
        nestedScrolling = false;
        clearDragState();

        overScrollDistance = 0f;
        closing = false;
    }

    /**
     * Subclass hook: returning true at ACTION_DOWN starts a vertical drag at once, with dragStartY
     * at the touch point, skipping the slop and canScrollUp checks.
     */
    protected boolean shouldBeginVerticalDrag(MotionEvent ev) {
        return false;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resetState();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        resetState();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = false;
        int action = ev.getActionMasked();
        // A new gesture always clears touchBlocked before the checks below.
        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }
        if (!isEnabled() || touchBlocked || closing) {
            return false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Each new gesture first snaps the target back to rest, in case an earlier gesture
                // left it offset.
                offsetTargetView(restOffset - getTargetViewLeft(), restOffset - getTargetViewTop());
                activePointerId = ev.getPointerId(0);
                if (shouldBeginVerticalDrag(ev)) {
                    beginVerticalDrag();
                } else {
                    // clear state
                    clearDragState();
                }
                int index = ev.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                touchDownY = ev.getY(index);
                touchDownX = ev.getX(index);
                if (shouldBeginVerticalDrag(ev)) {
                    dragStartY = touchDownY;
                }
                // Disallow the parent to intercept touch event
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                clearDragState();
                activePointerId = -1;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                // Without a tracked pointer there is nothing to measure, so the event is not
                // intercepted.
                if (activePointerId == -1) {
                    return false;
                }
                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                checkDragStart(ev.getX(pointerIndex), ev.getY(pointerIndex));
                break;
            }
        }
        // Once a drag has started this returns true, so the rest of the gesture is taken from the
        // children and delivered to onTouchEvent.
        intercept = isDragging();
        return intercept;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // handle layout
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }

        View childView = getTargetView();
        if (childView == null) {
            return;
        }
        left = getPaddingLeft();
        top = getPaddingTop();
        // The child is placed at the padding plus the recorded offset, so a layout pass during or
        // after a drag does not snap it back.
        left = targetLeft + left;
        top = targetTop + top;
        childView.layout(
                left,
                top,
                left + width - getPaddingLeft() - getPaddingRight(),
                top + height - getPaddingTop() - getPaddingBottom());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // handle measure
        View targetView = getTargetView();
        if (targetView == null) {
            return;
        }
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int childWidth = width - getPaddingLeft() - getPaddingRight();
        int childHeight = height - getPaddingTop() - getPaddingBottom();
        // Only the target is measured, and exactly to the padded size; other children are not
        // measured.
        targetView.measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY));
    }

    /**
     * Flings go straight up to our own nested-scrolling parent and never move the target.
     */
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        // Keeps what consumed[1] already held so the parent's share can be told apart after
        // dispatch.
        final int myConsumed = consumed[1];
        this.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, nestedScrollOffsetInWindow, type, consumed);
        // The vertical scroll that our parent did not consume.
        int remainingDy = dyUnconsumed - (consumed[1] - myConsumed);
        int scrollDy = remainingDy == 0 ? dyUnconsumed + nestedScrollOffsetInWindow[1] : remainingDy;
        // A negative value is a pull down past the content's top. Example: dyUnconsumed -15 with
        // nothing consumed by the parent and offset 0 adds 15 to overScrollDistance, moves the
        // target to top 15, and adds -15 to consumed[1].
        if (scrollDy < 0 && !canScrollUp()) {
            overScrollDistance += Math.abs(scrollDy);
            moveBy(getTargetViewLeft(), overScrollDistance);
            consumed[1] += remainingDy;
        }
    }

    public void onNestedScrollAccepted(View child, View target, int axes, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onNestedScrollAccepted(child, target, axes);
        }
    }

    /**
     * Non-touch nested scrolls are refused, so flings never pull the target.
     */
    public boolean onStartNestedScroll(View child, View target, int axes, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            return onStartNestedScroll(child, target, axes);
        } else {
            return false;
        }
    }

    public void onStopNestedScroll(View target, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onStopNestedScroll(target);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean consumed = false;
        int action = ev.getActionMasked();
        int index = ev.getActionIndex();
        if (touchBlocked && action == MotionEvent.ACTION_DOWN) {
            touchBlocked = false;
        }
        // While a nested scroll is active, touch events are left alone so only one source moves
        // the child.
        if (!isEnabled() || touchBlocked || closing || nestedScrolling) {
            return false;
        }
        if (action != MotionEvent.ACTION_MOVE){
            EltaLixLog.logDebugObject(action);
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                activePointerId = ev.getPointerId(0);
                if (shouldBeginVerticalDrag(ev)) {
                    beginVerticalDrag();
                }else{
                    // clear state
                    clearDragState();
                }
                // Taking the down event keeps the later events of the gesture coming here when no
                // child took it.
                consumed = true;
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:{
                consumed = true;
                // Extra pointers are swallowed; only activePointerId drives the drag.
                return true;
            }
            case MotionEvent.ACTION_CANCEL: {
                // A cancelled drag animates the target back to rest.
                if (isDragging()) {
                    clearDragState();
                    setCloseing(false);
                }
                activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_UP: 
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                // Lifting a pointer other than the active one is ignored.
                if ((action == MotionEvent.ACTION_POINTER_UP) && pointerIndex != index) {
                    break;
                }
                if (pointerIndex < 0) {
                    return false;
                }
                if (isDragging()) {
                    float lastX = ev.getX(pointerIndex);
                    float dy = (ev.getY(pointerIndex) - dragStartY) * 1;
                    float dx = (lastX - dragStartX) * 1;
                    // Only a positive displacement on the drag axis is settled, and settleClosing
                    // then picks close or reset.
                    if (verticalDragging && dy > 0) {
                        clearDragState();
                        settleClosing(0, dy);
                    } else if (horizontalDragging && dx > 0) {
                        clearDragState();
                        settleClosing(dx, 0);
                    } else {
                        clearDragState();
                        return false;
                    }
                }
                activePointerId = -1;
                return false;
            }

            case MotionEvent.ACTION_MOVE: {
                int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                float y = ev.getY(pointerIndex);
                float x = ev.getX(pointerIndex);
                checkDragStart(x, y);

                if (isDragging()) {
                    float dy = (y - dragStartY);
                    float dx = (x - dragStartX);
                    if (verticalDragging && dy > 0) {
                        // Vertical drag: the left stays where it is and the top follows dy.
                        moveBy(getTargetViewLeft(), dy);
                        consumed = true;
                    } else if (horizontalDragging && dx > 0) {
                        moveBy(dx, getTargetViewTop());
                        consumed = true;
                    } else {
                        // Moving back past the drag origin leaves the target where it was and
                        // reports the event unconsumed.
                        consumed = false;
                    }
                } else {
                    // Before a drag starts, events are still taken so the gesture keeps arriving
                    // here.
                    consumed = true;
                }
                break;
            }
            default: {
                consumed = true;
                break;
            }
        }
        return consumed;
    }

    protected void clearDragState() {
        horizontalDragging = false;
        verticalDragging = false;
    }

    /**
     * Every move of the target passes through here. Recording the new left and top keeps moveBy,
     * resetState, the animations and onLayout in step with the real position.
     */
    void offsetTargetView(int offsetX, int offsetY) {
        if (getTargetView() == null) {
            return;
        }
        ViewCompat.offsetLeftAndRight(targetView, offsetX);
        ViewCompat.offsetTopAndBottom(targetView, offsetY);
        targetTop = targetView.getTop();
        targetLeft = targetView.getLeft();
        invalidate();
    }

    protected void beginVerticalDrag() {
        verticalDragging = true;
        horizontalDragging = false;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        View targetView = getScrollUpTargetView();

        // When the scroll target cannot take part in nested scrolling, or is an AbsListView before
        // Lollipop, the request skips this layout's own flag and goes straight to the parent. That
        // way onInterceptTouchEvent still runs and can start a drag, and the legacy flag drops the
        // request entirely. Otherwise the default ViewGroup handling applies.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && targetView instanceof AbsListView) || (targetView != null && !ViewCompat.isNestedScrollingEnabled(targetView))) {
            if (!legacyRequestDisallowEnabled) {
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(disallowIntercept);
                }
            }
        } else {
            // Pass it up to our parent
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }

    /**
     * Sets closing before starting the animation so input is refused at once; both animations
     * start from the recorded position.
     */
    protected void setCloseing(boolean isClose) {
        closing = isClose;
        if (isClose) {
            animateClose(targetLeft, targetTop, closeAnimationListener);
        } else {
            animateReset(targetLeft, targetTop, null);
        }
    }

    public void setEnableHorizontallyScroll(boolean enableHorizontallyScroll) {
        this.enableHorizontallyScroll = enableHorizontallyScroll;
    }

    public void setEnableVerticalllyScroll(boolean enableVerticallyScroll) {
        this.enableVerticallyScroll = enableVerticallyScroll;
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Disabling snaps the target back at once and cancels any animation.
        if (!enabled) {
            resetState();
        }
    }

    @Deprecated
    public void setLegacyRequestDisallowInterceptTouchEventEnabled(boolean enable) {
        this.legacyRequestDisallowEnabled = enable;
    }

    public void setNestedScrollingEnabled(boolean enabled) {
        this.nestedScrollingChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change resets, including becoming visible.
        resetState();
    }

    /**
     * Only touch-type nested scrolls are started; any other type returns false.
     */
    public boolean startNestedScroll(int axes, int type) {
        return type == ViewCompat.TYPE_TOUCH && this.startNestedScroll(axes);
    }

    public void stopNestedScroll(int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            this.stopNestedScroll();
        }
    }

    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return this.nestedScrollingChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return type == ViewCompat.TYPE_TOUCH && this.nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    public boolean hasNestedScrollingParent() {
        return this.nestedScrollingChildHelper.hasNestedScrollingParent();
    }

    /**
     * While the target is pulled down, upward scroll (dy > 0) first lifts it back. Example:
     * overScrollDistance 30 and dy 50 give consumed[1] 30 and distance 0, the target returns to
     * rest, and the remaining 20 is offered to our parent. Whatever the parent takes is added to
     * consumed.
     */
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0 && overScrollDistance > 0) {
            if (dy > overScrollDistance) {
                consumed[1] = (int) overScrollDistance;
                overScrollDistance = 0;
            } else {
                overScrollDistance -= dy;
                consumed[1] = dy;
            }
            moveBy(getTargetViewLeft(), overScrollDistance);
        }
        int dxRemain = dx - consumed[0];
        int dyRemain = dy - consumed[1];
        int[] parentConsumed = this.nestedPreScrollConsumed;
        if (this.dispatchNestedPreScroll(dxRemain, dyRemain, parentConsumed, (int[]) null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    /**
     * Joins the nested scroll as a child on the vertical axis only (2 is SCROLL_AXIS_VERTICAL),
     * starts overscroll at 0, and sets nestedScrolling so touch events are ignored.
     */
    public void onNestedScrollAccepted(View child, View target, int axes) {
        this.nestedScrollingParentHelper.onNestedScrollAccepted(child, target, axes);
        this.startNestedScroll(axes & 2);
        overScrollDistance = 0;
        this.nestedScrolling = true;
    }

    /**
     * Accepts only vertical nested scrolls, and only while enabled, not blocked and not closing.
     */
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && !touchBlocked && !closing && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * On release, any pull-down is settled by the same 40%-of-height rule as a touch drag, then
     * our own nested scroll toward the parent ends.
     */
    public void onStopNestedScroll(View target) {
        this.nestedScrollingParentHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        if (overScrollDistance > 0) {
            settleClosing(0, overScrollDistance);
            overScrollDistance = 0;
        }
        this.stopNestedScroll();
    }

    public boolean startNestedScroll(int axes) {
        return this.nestedScrollingChildHelper.startNestedScroll(axes);
    }

    public void stopNestedScroll() {
        this.nestedScrollingChildHelper.stopNestedScroll();
    }

    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return this.nestedScrollingChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * An untyped callback is treated as a touch scroll, with nestedOffsetInWindow serving as the
     * consumed buffer.
     */
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH, nestedOffsetInWindow);
    }

    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        this.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, nestedOffsetInWindow);
    }
}
