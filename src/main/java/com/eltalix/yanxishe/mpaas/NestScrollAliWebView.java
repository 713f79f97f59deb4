/*
 * Wraps a web view so that vertical drags on the inner view go through the AndroidX
 * nested-scrolling chain, letting an enclosing parent scroll before and after the page does.
 * dealWebView attaches onTouch to the inner view. On each move, onTouch first offers the distance
 * to the parent (pre-scroll), lets the page take the rest, and then reports any unconsumed
 * distance (scroll). Drags that are mostly horizontal clear the intercept block and are left to
 * the parent. Every NestedScrollingChild3 method delegates to a lazily created
 * NestedScrollingChildHelper, and touchSlop is read in bindContext.
 */
package com.eltalix.yanxishe.mpaas;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.NestedScrollingChild3;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.web.ScrollParentFinder;

public class NestScrollAliWebView extends AliWebView implements NestedScrollingChild3, View.OnTouchListener {

    private NestedScrollingChildHelper nestedChildHelper;
    private ScrollParentFinder fixedWebViewScroll;

    /**
     * Previous Y in the inner view's coordinates, adjusted by how far the parent moved this view,
     * so the next delta does not include that movement.
     */
    private int lastTouchY;
    private int lastTouchX;
    /**
     * Zero until bindContext runs; until then any horizontal movement counts as past the slop.
     */
    private int touchSlop;
    /**
     * Sum of the window offsets reported during the current gesture; reset on DOWN and added to
     * each forwarded copy's location.
     */
    private int nestedYOffset;
    /**
     * The helper fills this; index 1 is how far this view moved in the window during the last
     * dispatch.
     */
    private final int[] scrollOffset = new int[2];
    /**
     * Index 1 is how much of deltaY the parent took in the pre-scroll.
     */
    private final int[] scrollConsumed = new int[2];

    public NestScrollAliWebView(Context context) {
        super(context);
    }

    public NestScrollAliWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestScrollAliWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NestScrollAliWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    private ScrollParentFinder getFixedWebViewScroll() {
        if (fixedWebViewScroll == null) {
            fixedWebViewScroll = new ScrollParentFinder();
        }
        return fixedWebViewScroll;
    }

    private NestedScrollingChildHelper getNestedChildHelper() {
        if (nestedChildHelper == null) {
            nestedChildHelper = new NestedScrollingChildHelper(this);
        }
        return nestedChildHelper;
    }

    /**
     * onTouch reads scrollOffset[1] even when no dispatch has filled it, so clearing it keeps a
     * stale shift out of lastTouchY.
     */
    public void cleanScrollOffset() {
        if (scrollOffset == null || scrollOffset.length != 2) {
            return;
        }
        scrollOffset[0] = scrollOffset[1] = 0;
    }

    @Override
    public void bindContext(Context context) {
        super.bindContext(context);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        // touchSlop is the scaled distance a touch must travel before onTouch treats it as a drag.
        touchSlop = viewConfiguration.getScaledTouchSlop();
    }

    @Override
    protected void dealWebView(View webView) {
        super.dealWebView(webView);
        if (webView != null) {
            // The listener goes on the inner web view, so onTouch's v is that view and its scrollY
            // is the page's scroll.
            webView.setOnTouchListener(this);
        }
    }

    /**
     * Returns false while nested scrolling is off, or for a horizontal drag, so the inner view
     * handles the event itself; otherwise it returns the result of v.onTouchEvent.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!isNestedScrollingEnabled()) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // On DOWN the ScrollParentFinder flag for v is set to true; a horizontal drag below
            // sets it back to false.
            getFixedWebViewScroll().setDisallowIntercept(v, true);
        }

        // vtev is the copy that collects the per-move parent offsets and is the one passed on
        // during MOVE and when the gesture ends.
        MotionEvent vtev = MotionEvent.obtain(event);

        final int action = MotionEventCompat.getActionMasked(event);

        if (action == MotionEvent.ACTION_DOWN) {
            nestedYOffset = 0;
        }

        final int y = (int) event.getY();
        final int x = (int) event.getX();

        // Shifting the copy by the accumulated offset keeps its Y in the frame the gesture started
        // in, even after the parent has moved this view.
        vtev.offsetLocation(0, nestedYOffset);

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchY = y;
                lastTouchX = x;
                startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
                // DOWN passes the raw event; nestedYOffset has just been reset to 0, so no shift
                // is needed.
                return v.onTouchEvent(event);
            }
            case MotionEvent.ACTION_MOVE: {
                // A positive deltaY means the finger moved up; for example lastTouchY 500 and y
                // 480 give deltaY 20.
                int deltaY = lastTouchY - y;
                int deltaX = lastTouchX - x;
                lastTouchX = x;
                // 横向滑动为主时交给父布局处理
                if ((Math.abs(deltaX) > touchSlop) && (Math.abs(deltaX) * 0.5 > Math.abs(deltaY))) {
                    getFixedWebViewScroll().setDisallowIntercept(v, false);
                    return false;
                }
                // The parent may take part of deltaY first. For example, deltaY 20 with 15
                // consumed leaves 5 for the page, and if the parent moved this view by -15, that
                // shift goes into vtev and nestedYOffset.
                if (dispatchNestedPreScroll(0, deltaY, scrollConsumed, scrollOffset)) {
                    deltaY -= scrollConsumed[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // Removing the window shift measures the next delta against where the finger was
                // relative to the moved view.
                lastTouchY = y - scrollOffset[1];
                int oldY = v.getScrollY();
                // Only the top is clamped. For example, oldY 3 with deltaY -10 gives newScrollY 0,
                // dyConsumed -3 and dyUnconsumed -7, which is offered to the parent. The bottom is
                // not checked, so a downward delta is always reported as consumed by the page.
                int newScrollY = Math.max(0, oldY + deltaY);
                int dyConsumed = newScrollY - oldY;
                int dyUnconsumed = deltaY - dyConsumed;
                if (dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, scrollOffset)) {
                    lastTouchY -= scrollOffset[1];
                    vtev.offsetLocation(0, scrollOffset[1]);
                    nestedYOffset += scrollOffset[1];
                }
                // The inner view scrolls from the shifted copy, which is then recycled because
                // this path is done with it.
                boolean returnValue = v.onTouchEvent(vtev);
                vtev.recycle();
                return returnValue;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_UP:
                // Pointer down and up also end the nested scroll, so once a second finger touches,
                // later moves find no parent until the next DOWN.
                stopNestedScroll();
                return v.onTouchEvent(vtev);
        }
        // Any other action is not passed to the inner view.
        return false;
    }

    @Override
    public void init(Context context) {
        WidgetBinder.setup(this, context);
    }

    @Override
    public void init(Context context, @Nullable AttributeSet attrs) {
        WidgetBinder.setupWithAttributes(this, context, attrs);
    }

    @Override
    public void readAttributes(Context context, AttributeSet attrs) {
        WidgetBinder.skipAttributes(this, context, attrs);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        getNestedChildHelper().setNestedScrollingEnabled(enabled);
        // While disabled, onTouch returns early, so the last offset is cleared here to keep it out
        // of the next gesture.
        if (!enabled) {
            cleanScrollOffset();
        }

    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return getNestedChildHelper().isNestedScrollingEnabled();
    }

    @Override
    public boolean hasNestedScrollingParent(int type) {
        return getNestedChildHelper().hasNestedScrollingParent(type);
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return getNestedChildHelper().startNestedScroll(axes, type);
    }

    /**
     * The single-argument forms use TYPE_TOUCH, which matches the calls onTouch makes.
     */
    @Override
    public boolean hasNestedScrollingParent() {
        return hasNestedScrollingParent(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return startNestedScroll(axes, ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll() {
        stopNestedScroll(ViewCompat.TYPE_TOUCH);
    }

    @Override
    public void stopNestedScroll(int type) {
        getNestedChildHelper().stopNestedScroll(type);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Nullable int[] offsetInWindow) {
        return getNestedChildHelper().dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow, int type) {
        return getNestedChildHelper().dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, type);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow, ViewCompat.TYPE_TOUCH);
    }

    /**
     * Fling calls go straight to the helper; onTouch never dispatches them.
     */
    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return getNestedChildHelper().dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return getNestedChildHelper().dispatchNestedFling(velocityX, velocityY, consumed);
    }
}
