/*
 * Extends the gallery RecyclerView so that it takes over a touch gesture only when the tracked
 * finger's movement clearly follows an axis the layout manager can scroll. Down events record the
 * active pointer and its starting position. Later move events compare the distance from that start
 * with a touch slop along each axis. The slop field is kept in step with setScrollingTouchSlop, so
 * the threshold used here matches the one handed to the parent class.
 */
package com.eltalix.yanxishe.modules.company.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;

import com.eltalix.yanxishe.modules.college.weight.gallery.GalleryRecyclerView;

public class BetterGesturesGalleryRecyclerView extends GalleryRecyclerView {

    /**
     * X of the most recent down event for the active pointer, rounded to the nearest pixel. Move
     * events never update it, so every distance is measured from where the pointer went down.
     */
    private int lastTouchX;

    private int lastTouchY;

    /**
     * Id of the pointer whose movement decides interception. Each DOWN and POINTER_DOWN replaces
     * it, so the newest finger always counts.
     */
    private int activePointerId;

    /**
     * Minimum travel in pixels before a move counts as a scroll. It starts at the scaled default
     * slop and is replaced by setScrollingTouchSlop.
     */
    private int touchSlop;


    public BetterGesturesGalleryRecyclerView(Context context) {
        this(context, null);
    }

    public BetterGesturesGalleryRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BetterGesturesGalleryRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop();
    }

    private void initTouchSlop() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A layout manager must be set before touch events arrive, because its result is used here
        // without a null check.
        boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        boolean canScrollVertically = getLayoutManager().canScrollVertically();
        int action = e.getActionMasked();
        int actionIndex = e.getActionIndex();
        int x;
        int y;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                // Adding 0.5 and then truncating rounds a non-negative coordinate to the nearest
                // pixel, e.g. 10.6 becomes 11.1 and then 11.
                lastTouchX = (int) (e.getX() + 0.5f);
                lastTouchY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                activePointerId = e.getPointerId(actionIndex);
                lastTouchX = (int) (e.getX(actionIndex) + 0.5f);
                lastTouchY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);
            case MotionEvent.ACTION_MOVE:
                // The index is -1 once the tracked pointer is no longer in the event. In that case
                // the move is neither intercepted nor passed to super.
                int index = e.findPointerIndex(activePointerId);
                if (index < 0) {
                    return false;
                }
                x = (int) (e.getX(index) + 0.5f);
                y = (int) (e.getY(index) + 0.5f);
                // This test runs only before dragging starts. During a drag, control breaks out of
                // the switch and the parent class decides.
                if (getScrollState() != SCROLL_STATE_DRAGGING) {
                    int dx = x - lastTouchX;
                    int dy = y - lastTouchY;
                    boolean startScroll = false;
                    // Example with a horizontal list and a slop of 8: dx=12, dy=5 starts a scroll,
                    // while dx=12, dy=15 does not pass the horizontal test.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }
                    // The parent class sees a move that comes before a drag only when the slop
                    // test has passed.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
                break;
            default:
                return super.onInterceptTouchEvent(e);
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;
            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
        super.setScrollingTouchSlop(slopConstant);
    }
}
