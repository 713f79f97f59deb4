/*
 * Lets a RecyclerView placed as the first child be dragged past its end to reveal overScrollView,
 * which is appended after it. As a nested scrolling parent, this layout turns drags and flings
 * that reach the list's end into scrolling of itself. scrollX is therefore how far overScrollView
 * shows, and scrollTo clamps it to 0..maxDragWidth. When the gesture stops, the layout springs
 * back to minDragWidth and notifies the listener if it was pulled past twice that width. Flings
 * toward the end run on an OverScroller that computeScroll applies.
 */
package com.eltalix.yanxishe.modules.discovery.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.course.R;

/**
 * 可横向拖动显示“查看更多”按钮的线性 Layout，只支持子 View 为 RecyclerView
 */

public class HorizontalScrollMoreLayout extends LinearLayout implements NestedScrollingParent {
    private static final String TAG = "HorizontalScrollMoreLayout";

    private OverScrollAnimatorView overScrollView;
    public int maxDragWidth = 0;
    /**
     * Width of overScrollView and the resting scrollX after a pull.
     */
    public int minDragWidth = 0;

    private OverScroller scroller;
    private NestedScrollingParentHelper parentHelper;

    private RecyclerView recyclerView;
    private OnViewMoreListener onViewMoreListener;

    private boolean dragMoreEnabled = true;
    /**
     * Set when a fling toward the end goes to the scroller. Once the list settles at its end, the
     * layout redraws so computeScroll picks the fling up.
     */
    private boolean flingPending;

    public HorizontalScrollMoreLayout(Context context) {
        this(context, null);
    }

    public HorizontalScrollMoreLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollMoreLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // In the layout editor, no attributes, scroller or overScrollView are set up.
        if (isInEditMode()) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HorizontalScrollMore);
        maxDragWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalScrollMore_dragMaxWidth, dipToPx(context, 120));
        minDragWidth = typedArray.getDimensionPixelSize(R.styleable.HorizontalScrollMore_dragMinWidth, dipToPx(context, 28));
        int dragColor = typedArray.getColor(R.styleable.HorizontalScrollMore_overScrollColor, 0xfff4f4f4);
        int textSize = typedArray.getDimensionPixelSize(R.styleable.HorizontalScrollMore_overScrollTextSize, dipToPx(context, 12));
        int textColor = typedArray.getColor(R.styleable.HorizontalScrollMore_overScrollTextColor, 0xff999999);
        String text = typedArray.getString(R.styleable.HorizontalScrollMore_overScrollText);
        String changeText = typedArray.getString(R.styleable.HorizontalScrollMore_overScrollChangeText);
        typedArray.recycle();

        overScrollView = new OverScrollAnimatorView(context);
        overScrollView.configure(text, changeText, textSize, textColor, dragColor, minDragWidth, maxDragWidth);

        scroller = new OverScroller(context);
        parentHelper = new NestedScrollingParentHelper(this);

        overScrollView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyViewMore();
            }
        });
    }

    private int dipToPx(Context context, float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 28 dp at density 2.625 is
        // 73.5, which gives 74.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private void notifyViewMore() {
        if (onViewMoreListener != null) {
            onViewMoreListener.onViewMore();
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (dragMoreEnabled) {
            DebugLog.logVerboseFormat(TAG, "computeScroll:" + !scroller.isFinished(), "mOverScroller.getCurrX:" + scroller.getCurrX(), "isScrollEnd():" + isScrollEnd(), " getScrollX():" + getScrollX());
            if (scroller.computeScrollOffset()) {
                // The scroller position is applied only when the list is at its end or the layout
                // is already pulled out. This keeps a pending fling from moving the layout while
                // the list is still scrolling.
                if (isScrollEnd() || getScrollX() > 0) {
                    scrollTo(scroller.getCurrX(), 0);
                }
            }
        }
    }

    public boolean isScrollEnd() {
        if (recyclerView == null) {
            return false;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof CategoryLayoutManager) {
            return ((CategoryLayoutManager) layoutManager).isScrolledToEnd();
        } else if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linear = (LinearLayoutManager) layoutManager;
            // With an empty list, the last visible position and itemCount - 1 are both -1, so the
            // list counts as at its end.
            int lastVisibleItem = linear.findLastCompletelyVisibleItemPosition();
            if (lastVisibleItem == linear.getItemCount() - 1) {
                return true;
            } else {
                return false;
            }
        } else {
            // Any other layout manager is at its end when the list cannot scroll further right.
            boolean moreScroll = recyclerView.canScrollHorizontally(+1);
            return !moreScroll;
        }
    }

    public void setOverScrollText(String content, String changeContent) {
        overScrollView.setButtonTexts(content, changeContent);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setOrientation(HORIZONTAL);
        // overScrollView is added only when the first inflated child is a RecyclerView. Otherwise
        // recyclerView stays null and isScrollEnd always reports false.
        if (dragMoreEnabled && getChildAt(0) instanceof RecyclerView) {
            recyclerView = (RecyclerView) getChildAt(0);
            LinearLayout.LayoutParams lp = new LayoutParams(minDragWidth, LayoutParams.MATCH_PARENT);
            addView(overScrollView, getChildCount(), lp);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (flingPending && isScrollEnd()) {
                            invalidate();
                            flingPending = false;
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        if (dragMoreEnabled) {
            if (velocityX > 0) {
                // A fling toward the end is consumed here. The scroller runs from the current
                // scrollX with a maximum of minDragWidth and moves the layout once the list
                // reaches its end.
                scroller.fling(getScrollX(), 0, (int) velocityX, 0, 0, minDragWidth, 0, 0);
                flingPending = true;
                return true;
            } else {
                flingPending = false;
            }
        }
        return false;
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        if (dragMoreEnabled) {
            // Flinging back while pulled out starts the scroller. Returning false lets the
            // RecyclerView fling as well.
            if (velocityX < 0 && getScrollX() > 0) {
                scroller.fling(getScrollX(), 0, (int) velocityX, 0, 0, -getScrollX(), 0, 0);
                invalidate();
            }
        }
        return false;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dragMoreEnabled) {
            if (target instanceof RecyclerView) {
                // At the list's end, a drag forward pulls the layout out, and a drag back while
                // pulled out pushes it in. Both move half the distance and report the whole dx as
                // consumed, so the list stays still. For example, dx 40 scrolls the layout 20 px,
                // while integer division makes a dx of 1 or -1 move nothing.
                boolean dragRefresh = dx < 0 && getScrollX() > 0 && isScrollEnd();
                boolean dragForward = dx > 0 && isScrollEnd();
                if (dragRefresh || dragForward) {
                    scrollBy(dx / 2, 0);
                    consumed[0] = dx;
                }
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Any nested scroll started by a RecyclerView is accepted, whatever its axes.
        if (target instanceof RecyclerView) {
            return true;
        }
        return false;
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        if (dragMoreEnabled) {
            // Example with minDragWidth 84: releasing at 200 springs back and, being past 168,
            // notifies the listener. Releasing at 100 only springs back, and releasing at 60
            // leaves the layout where it is.
            if (getScrollX() > minDragWidth) {
                ScrollBackAnimation animation = new ScrollBackAnimation();
                startAnimation(animation);
            }
            if (getScrollX() > minDragWidth * 2) {
                notifyViewMore();
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return ViewCompat.SCROLL_AXIS_HORIZONTAL;
    }

    @Override
    public void scrollTo(int x, int y) {
        if (dragMoreEnabled) {
            // Clamping only applies while drag-more is enabled. overScrollView receives the
            // clamped value, not the requested one.
            if (x < 0) {
                x = 0;
            } else if (x > maxDragWidth) {
                x = maxDragWidth;
            }
            overScrollView.setRefresh(x);
        }
        super.scrollTo(x, y);
    }

    private class ScrollBackAnimation extends Animation {
        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            setDuration(300);
            setInterpolator(new AccelerateInterpolator());
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Each frame moves a share of the remaining gap to minDragWidth and reaches it exactly
            // at time 1. From 200 with a minimum of 84, time 0.5 scrolls by -58 to 142.
            scrollBy((int) ((minDragWidth - getScrollX()) * interpolatedTime), 0);
        }
    }

    public void setDragMoreEnable(boolean isEnable) {
        // Disabling stops clamping and all nested-scroll handling but leaves the current scrollX
        // unchanged.
        dragMoreEnabled = isEnable;
    }

    public void setOnOnViewMoreListener(OnViewMoreListener onViewMoreListener) {
        this.onViewMoreListener = onViewMoreListener;
    }

    public interface OnViewMoreListener {
        void onViewMore();
    }
}
