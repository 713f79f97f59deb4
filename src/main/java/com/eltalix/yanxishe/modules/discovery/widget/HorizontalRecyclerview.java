/*
 * A RecyclerView that stops its parent from taking horizontal drags. On touch-down it records the
 * start point. On each move it asks the parent not to intercept only when three things hold: the
 * layout manager scrolls horizontally, the finger has moved farther sideways than the touch slop,
 * and it has moved farther sideways than vertically. Lift or cancel hands interception back to the
 * parent.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalRecyclerview extends RecyclerView {
    private float downX;
    private float downY;
    private int touchSlop;

    public HorizontalRecyclerview(@NonNull Context context) {
        super(context);
        initTouchSlop(context);
    }

    public HorizontalRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initTouchSlop(context);
    }

    public HorizontalRecyclerview(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTouchSlop(context);
    }

    private void initTouchSlop(Context context) {
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * Reports horizontal scrollability in both directions, whatever the position or layout
     * manager.
     */
    @Override
    public boolean canScrollHorizontally(int direction) {
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final int action = ev.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = ev.getX();
                downY = ev.getY();

                // If the RecyclerView itself claims the down event, the parent is blocked from the
                // start of the gesture.
                boolean isTouchAbsorbed = super.onInterceptTouchEvent(ev);
                if (isTouchAbsorbed) {
                    // 不要让父控件进行拦截事件
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }

                return isTouchAbsorbed;
            }
            case MotionEvent.ACTION_MOVE: {
                float moveX = ev.getX();
                float moveY = ev.getY();

                float absDiffX = Math.abs(moveX - downX);
                float absDiffY = Math.abs(moveY - downY);

                boolean disallowIntercept = false;
                if (getLayoutManager() != null) {
                    if (getLayoutManager().canScrollHorizontally()) {
                        // Example with an 8 px slop: a move of 20 px across and 5 px down blocks
                        // the parent. A move of 6 px across, or 20 px across with 30 px down, lets
                        // the parent intercept.
                        if (absDiffX > touchSlop && absDiffX > absDiffY) {
                            disallowIntercept = true;
                        }
                    }
                }

                // 横向滑动超过阈值时，不让父控件拦截
                getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                getParent().requestDisallowInterceptTouchEvent(false);
            }
        }
        // Every action, including move and up, still goes through RecyclerView's own interception.
        return super.onInterceptTouchEvent(ev);
    }
}
