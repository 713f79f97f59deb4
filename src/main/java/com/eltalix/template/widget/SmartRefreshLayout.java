/*
 * Pull-to-refresh container that keeps a loading view stacked directly above one content child and
 * shifts both views by the same offset. A downward pull arrives either as direct touches through
 * onInterceptTouchEvent and onTouchEvent, or as unconsumed nested scroll from the child. Either
 * path turns a raw pull distance into a new top through moveSpinner. On release, a pull beyond
 * triggerDistance animates to the refresh position and calls the refresh listener when that
 * animation ends; a shorter pull animates back, and reset restores the hidden state.
 * currentTargetOffsetTop mirrors the loading view's top, and onLayout positions from it, so layout
 * passes keep the pulled position.
 */
package com.eltalix.template.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.common.ScreenUtils;

import com.eltalix.debug.klog.DebugLogger;
import com.eltalix.template.R;

/**
 * Acting as both nested-scrolling parent and child lets it take scroll from the content child and
 * hand leftovers on to an enclosing nested parent. Every variant that takes a type handles only
 * ViewCompat.TYPE_TOUCH.
 */
public class SmartRefreshLayout extends ViewGroup implements NestedScrollingParent3, NestedScrollingParent2, NestedScrollingChild3, NestedScrollingChild2, NestedScrollingParent, NestedScrollingChild {

    /**
     * Read only by requestDisallowInterceptTouchEvent when the content child does not take part in
     * nested scrolling; when true, such requests are dropped instead of being passed to the
     * parent.
     */
    private boolean legacyRequestDisallowIntercept;//父类是否拦截

    /**
     * Found lazily by ensureTargetView and kept afterwards; while it is null,
     * setTargetOffsetTopAndBottom moves nothing.
     */
    private View targetView;

    /**
     * Resting top of the loading view, set to -refreshViewHeight so the view sits wholly above the
     * layout's top edge. reset and resetAnimation return to it, and moveSpinner adds the converted
     * drag to it.
     */
    protected int originalOffsetTop;

    /**
     * Refreshed from loadingView.getTop() after every move; onLayout places both children from it,
     * so a relayout keeps the pulled position.
     */
    int currentTargetOffsetTop;//当前view的顶部坐标

    /**
     * Screen height taken once at construction; getDragDistanceRange caps the drag range at four
     * thirds of it.
     */
    private int displayHeight;

    /**
     * Compared with the raw pull distance, before conversion, when a pull is released. The
     * constructor sets it to twice refreshViewHeight, and setDistanceToTriggerSync replaces it.
     */
    private float triggerDistance = -1.f;

    private final DecelerateInterpolator interpolator;//动画减速插值器


    public SmartRefreshLayout(@NonNull Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 加载动画View的高度
     */
    private int refreshViewHeight = RefreshLoadingView.DEFAULT_SIZE;

    /**
     * Field initializers run after super(...) and before this body, including refreshViewHeight
     * and the animations and listener declared further down, so they are ready for
     * createLoadingView and triggerDistance below.
     */
    public SmartRefreshLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Missing attributes fall back to enabled, a null asset name, and a ratio and height of 0;
        // all of these are passed to the loading view unchanged.
        final TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SmartRefresh, defStyleAttr, 0);
        final boolean enabled = a.getBoolean(R.styleable.SmartRefresh_enabled, true);
        //动画名
        String lottieAnimAssetName = a.getString(R.styleable.SmartRefresh_lottie_anim_asset_name);
        //加载动画缩放比例
        float lottieAnimRatio = a.getFloat(R.styleable.SmartRefresh_lottie_anim_ratio, 0.0f);
        //加载动画高度
        float lottieAnimHeight = a.getDimension(R.styleable.SmartRefresh_lottie_anim_height, 0.0f);

        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        //需要绘制自身内容
        setWillNotDraw(false);
        // Use decelerate interpolator for the offset animations
        interpolator = new DecelerateInterpolator(2.0f);
        // 给这个ViewGroup添加加载动画View
        createLoadingView(lottieAnimAssetName, lottieAnimRatio, lottieAnimHeight);
        // 加载动画View创建之后才能设置，禁用时会重置它
        setEnabled(enabled);
        // 启用子View的自定义绘制顺序
        setChildrenDrawingOrderEnabled(true);
        //触发刷新的距离
        triggerDistance = (float) refreshViewHeight * 2;
        // Both helpers must exist before setNestedScrollingEnabled(true) below, which goes through
        // childHelper.
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);

        // the absolute offset has to take into account that the loading view starts at an offset
        originalOffsetTop = currentTargetOffsetTop = -refreshViewHeight;
        // No content child has been found yet, so targetView is null and this call moves nothing;
        // the starting position comes from onLayout reading currentTargetOffsetTop.
        interpolateOffset(1.0f);
        ScreenUtils screenUtils = ScreenUtils.getInstance();
        displayHeight = screenUtils.getScreenHeight(context);
    }


    /**
     * 是否正在刷新
     */
    boolean refreshing = false;//是否刷新

    /**
     * Read when a move or reset animation ends. It is true only after setRefreshingInternal
     * changed the state with notify set, which happens on a release past triggerDistance, so a
     * programmatic setRefreshing never calls the listener.
     */
    boolean shouldNotifyRefresh;

    /**
     * 是否处于拖动状态
     */
    private boolean isBeingDragged;

    /**
     * 最小滑动距离
     */
    private int touchSlop;

    /**
     * Start top of the running move or reset animation; callers set it to currentTargetOffsetTop
     * so each animation begins where the loading view already is.
     */
    protected int fromOffset;

    //刷新结果的动画监听
    private Animation.AnimationListener refreshAnimationListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        /**
         * 动画结束时候，判断是否需要执行刷新操作
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            // While refreshing, the view stays at the refresh position with its animation playing,
            // and the listener is called only if flagged. The offset is read back from the real
            // top. Otherwise the animation stops and reset() hides the view and snaps both views
            // back.
            if (refreshing) {
                //如果需要刷新
                if (shouldNotifyRefresh) {
                    //执行外部传递进来的刷新
                    if (refreshListener != null) {
                        // Called only after the move animation has finished, so the loading view
                        // already rests at the refresh position when the listener runs.
                        refreshListener.onRefresh();
                    }
                    DebugLogger.logDebug("onAnimationEnd-->刷新");
                }
                currentTargetOffsetTop = loadingView.getTop();
            } else {
                loadingView.stopAnimation();
                //重置
                reset();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    };


    public void onRefreshStateChanged(boolean isPulling, int state, int extraInfo) {
    }

    /**
     * 刷新监听
     */
    SwipeRefreshLayout.OnRefreshListener refreshListener;

    /**
     * 移动到刷新位置的动画
     */
    private final Animation moveToRefreshAnimation = new Animation() {
        // Used only as a frame clock: the Transformation is left untouched, and each frame shifts
        // both views by the difference between the interpolated top and the current one. Example
        // with refreshViewHeight 120 and fromOffset 200: at interpolated time 0.5 the top is 200 +
        // (0 - 200) × 0.5 = 100.
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // With originalOffsetTop at -refreshViewHeight this is 0, so the loading view ends
            // flush with the layout's top edge and the content starts refreshViewHeight below it.
            int targetTop = (refreshViewHeight - Math.abs(originalOffsetTop));
            int endTarget = fromOffset + (int) ((targetTop - fromOffset) * interpolatedTime);
            int offset = endTarget - currentTargetOffsetTop;
            setTargetOffsetTopAndBottom(offset);
        }
    };

    /**
     * Disabling snaps back at once through reset, without animation; the refreshing flag itself is
     * left as it was.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (!enabled) {
            reset();
        }
    }

    /**
     * 重置动画
     */
    private final Animation resetAnimation = new Animation() {
        // Same frame-clock approach as moveToRefreshAnimation, interpolating from fromOffset to
        // originalOffsetTop.
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            interpolateOffset(interpolatedTime);
        }
    };

    /**
     * 开始移动到刷新位置的动画并停留在刷新高度上，监听他的结束执行刷新操作
     */
    private void animateOffsetWithDuration(int to, long duration, Animation.AnimationListener listener) {
        // Callers pass currentTargetOffsetTop here, so to is really the start point of the move;
        // the end point is fixed inside moveToRefreshAnimation.
        fromOffset = to;
        moveToRefreshAnimation.reset();
        moveToRefreshAnimation.setDuration(duration);
        moveToRefreshAnimation.setInterpolator(interpolator);
        // A null listener leaves whatever listener was registered earlier in place, so that
        // listener's onAnimationEnd still runs.
        if (listener != null) {
            loadingView.setAnimationListener(listener);
        }
        // Clearing first stops any running move or reset, so only the new animation drives the
        // offsets.
        loadingView.clearAnimation();
        loadingView.startAnimation(moveToRefreshAnimation);
    }

    private void animateOffsetTo(int to, Animation.AnimationListener listener) {
        // Fixed 200 ms move, used after a release and by setRefreshingInternal.
        animateOffsetWithDuration(to, 200, listener);
    }


    /**
     * 回到初始位置动画
     */
    private void animateResetOffset(int to, Animation.AnimationListener listener) {
        // Mirrors animateOffsetWithDuration but runs resetAnimation for a fixed 200 ms, taking the
        // views from to back to originalOffsetTop.
        fromOffset = to;
        resetAnimation.reset();
        resetAnimation.setDuration(200);
        resetAnimation.setInterpolator(interpolator);
        if (listener != null) {
            loadingView.setAnimationListener(listener);
        }
        loadingView.clearAnimation();
        loadingView.startAnimation(resetAnimation);
    }

    //加载动画
    RefreshLoadingView loadingView;

    /**
     * The loading view starts GONE, with full width and refreshViewHeight height. It is added in
     * the constructor, before any inflated children, and ensureTargetView skips it.
     */
    private void createLoadingView(String lottieAnimAssetName, float lottieAnimRatio, float lottieAnimHeight) {
        loadingView = new RefreshLoadingView(this.getContext(), lottieAnimAssetName, lottieAnimRatio, lottieAnimHeight);
        loadingView.setVisibility(View.GONE);
        addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT, refreshViewHeight);
    }

    /**
     * Takes the first child other than the loading view and caches it; with no such child,
     * targetView stays null and layout and measuring skip the content.
     */
    private void ensureTargetView() {
        if (null == targetView) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!child.equals(loadingView)) {
                    targetView = child;
                    break;
                }
            }
        }
    }

    /**
     * 滑动释放的时候执行
     */
    private void onPullReleased(float overScrollTop) {
        //如果滑动的距离已经超过触发刷新的距离
        if (overScrollTop > triggerDistance) {
            //那么设置为正在刷新并执行刷新事件执行刷新状态刷新
            setRefreshingInternal(true, true);
        } else {
            //否则取消刷新
            refreshing = false;
            // A short pull animates back from wherever the views are. refreshing is cleared first,
            // so a refresh listener registered in an earlier run resets the views when this
            // animation ends.
            animateResetOffset(currentTargetOffsetTop, null);
        }
    }

    /**
     * Y from which the pull distance is counted, set to initialDownY plus touchSlop once a drag
     * starts; -1 means no drag.
     */
    private float dragStartY = -1;

    /**
     * Converts the raw pull distance and moves both views so the loading view's top lands at
     * originalOffsetTop plus the converted value. The same path serves direct drags and nested
     * pulls.
     */
    private void moveSpinner(float overScrollTop) {
        // The raw pull distance goes through MaterialDragDistanceConverter.dragDistance with the loading view
        // height and the drag range. The result, added to originalOffsetTop, is the new top.
        double originalDragPercent = MaterialDragDistanceConverter.dragDistance(overScrollTop, refreshViewHeight, getDragDistanceRange());

        //计算加载动画View的目标顶部位置
        double targetY = (originalDragPercent + originalOffsetTop);
        // The cast truncates toward zero, so fractional pixels are dropped.
        int newTop = (int) targetY;

        //如果当前progressView不可见了，那么直接将其设置为可见的
        if (loadingView.getVisibility() != VISIBLE) {
            // Shown on the first pull movement, since createLoadingView and reset leave it GONE.
            loadingView.setVisibility(VISIBLE);
        }
        //目标位置减去当前顶部的位置，即需要移动的距离
        setTargetOffsetTopAndBottom(newTop - currentTargetOffsetTop);

    }

    /**
     * When the active finger lifts, tracking moves to index 0, or to index 1 if the lifted finger
     * was at 0; lifting a non-active finger changes nothing.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = ev.getActionIndex();
        final int pointerId = ev.getPointerId(pointerIndex);

        if (pointerId == activePointerId) {
            // This was our active pointer going up. Choose a new
            // active pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            activePointerId = ev.getPointerId(newPointerIndex);
        }
    }

    /**
     * Both branches start the same animation. A real state change records notify and flips
     * refreshing, while a repeated state replays the animation with notification off.
     */
    private void setRefreshingInternal(boolean refreshing, boolean notify) {
        if (this.refreshing != refreshing) {
            shouldNotifyRefresh = notify;
            ensureTargetView();
            this.refreshing = refreshing;
            if (this.refreshing) {
                // Moves from the current top to the refresh position; the shared listener calls
                // onRefresh at the end if notification was requested.
                animateOffsetTo(currentTargetOffsetTop, refreshAnimationListener);
            } else {
                // Animates back; at the end the listener sees refreshing false, stops the loading
                // animation and calls reset.
                animateResetOffset(currentTargetOffsetTop, refreshAnimationListener);
            }
        } else {
            shouldNotifyRefresh = false;
            ensureTargetView();
            if (this.refreshing) {
                animateOffsetTo(currentTargetOffsetTop, refreshAnimationListener);
            } else {
                animateResetOffset(currentTargetOffsetTop, refreshAnimationListener);
            }
        }
    }

    /**
     * Sets the top to fromOffset plus input times the distance to originalOffsetTop. Example:
     * fromOffset 0, originalOffsetTop -120 and input 0.5 give 0 + (-120 × 0.5) = -60, and the
     * views shift by -60 minus the current top.
     */
    void interpolateOffset(float input) {
        int to = originalOffsetTop - fromOffset;
        int endTarget = fromOffset + (int) ((to) * input);
        int offset = endTarget - loadingView.getTop();
        setTargetOffsetTopAndBottom(offset);
    }


    /**
     * Snaps both views to originalOffsetTop and clears drag and nested-scroll state, but leaves
     * refreshing unchanged. The loading view's own animation is rewound only when not refreshing.
     */
    void reset() {
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        if (!isRefreshing()) {
            loadingView.resetAnimation();
        }
        // Applied as a delta from the current top, so the view lands exactly on originalOffsetTop
        // whatever the pull was.
        setTargetOffsetTopAndBottom(originalOffsetTop - currentTargetOffsetTop);
        isBeingDragged = false;
        dragStartY = -1;
        initialDownY = -1;
        initialDownX = -1;
        nestedPullOffset = 0;
        nestedScrollInProgress = false;
    }

    /**
     * Detaching cancels any offset animation and restores the resting offsets and gesture state
     * through reset.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        reset();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Raw pull distance built up during the current nested scroll, positive downward; moveSpinner
     * takes it as input, and onStopNestedScroll releases with it.
     */
    private float nestedPullOffset;
    private final NestedScrollingChildHelper childHelper;
    private final NestedScrollingParentHelper parentHelper;

    /**
     * Integer arithmetic: with displayHeight 1800 the cap is 1800 × 4 / 3 = 2400; with a layout
     * 1500 tall and refreshViewHeight 120 the range is 1500 − 120 = 1380. A range of 0 becomes 1,
     * so the converter never gets zero.
     */
    private double getDragDistanceRange() {
        double range = Math.min(displayHeight * 4 / 3, getHeight()) - this.refreshViewHeight;
        return range == 0 ? 1 : range;
    }

    /**
     * -1 marks no recorded down position; startDragIfNeeded does nothing until ACTION_DOWN sets
     * it.
     */
    private float initialDownY = -1;

    private float initialDownX = -1;

    /**
     * -1 means no active pointer; it is set on down and cleared on up or cancel.
     */
    private int activePointerId = -1;

    /**
     * 是否开始向下移动
     *
     * @param event 事件源
     * @return 如果向下移动，返回true，代表此View需要进行拦截
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Run first because canChildScrollUp below reads targetView.
        ensureTargetView();
        final int action = event.getActionMasked();

        // ignoreTouches is cleared at the start of each new gesture.
        if (ignoreTouches && action == MotionEvent.ACTION_DOWN) {
            ignoreTouches = false;
        }
        // Returning false lets the child handle the event while it can still scroll up, or while
        // nested scrolling is moving the spinner instead.
        if (!isEnabled() || ignoreTouches || canChildScrollUp() || nestedScrollInProgress) {//如果不可用或者不需要执行刷新操作时
            //不拦截否则targetView无法执行手势监听事件
            return false;
        }

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;

                int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    return false;
                }
                initialDownY = event.getY(pointerIndex);
                initialDownX = event.getX(pointerIndex);

                // While refreshing, the down point is shifted up by the raw distance matching the
                // current offset, so a new pull continues from the spinner's position instead of
                // starting from zero.
                if (isRefreshing()) {
                    float temp = (float) MaterialDragDistanceConverter.inverseDragDistance(currentTargetOffsetTop - originalOffsetTop, refreshViewHeight, getDragDistanceRange());
                    initialDownY = initialDownY - temp;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (activePointerId == -1) {
                    Log.e("SmartRefreshLayout", "Got ACTION_MOVE event but don't have an active pointer id.");
                    return false;
                }

                final int pointerId = event.findPointerIndex(activePointerId);
                if (pointerId < 0) {
                    return false;
                }

                float y = event.getY(pointerId);
                float x = event.getX(pointerId);

                startDragIfNeeded(x, y);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isBeingDragged = false;
                activePointerId = -1;
                break;
        }

        // Becomes true once startDragIfNeeded detects a pull; after that, the remaining events of
        // the gesture come to onTouchEvent.
        return isBeingDragged;
    }

    /**
     * A drag starts only for mostly vertical downward motion past touchSlop. Example: down at y
     * 300, touchSlop 16 and a move to 330 with little x change give yDiff 30, so dragStartY is 316
     * and the first pull distance is 14 rather than 30.
     */
    private void startDragIfNeeded(float x, float y) {
        if (initialDownY == -1) {
            return;
        }
        final float yDiff = y - initialDownY;
        final float xDiff = x - initialDownX;

        if (Math.abs(yDiff) > Math.abs(xDiff) && yDiff > touchSlop && !isBeingDragged) {
            dragStartY = initialDownY + touchSlop;
            isBeingDragged = true;
        }

    }


    public void setOnRefreshListener(@Nullable SwipeRefreshLayout.OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * The distance is the raw finger travel checked in onPullReleased, not the converted spinner
     * offset.
     */
    public void setDistanceToTriggerSync(int distance) {
        triggerDistance = distance;
    }

    /**
     * Starting from idle shows the loading view and moves it over 500 ms without notifying. Every
     * other case, including stopping or repeating true, goes through setRefreshingInternal with
     * notify off, so a repeat replays the 200 ms move.
     */
    public void setRefreshing(boolean refreshing) {
        if (refreshing && this.refreshing != refreshing) {
            this.refreshing = refreshing;
            shouldNotifyRefresh = false;
            loadingView.setVisibility(View.VISIBLE);
            animateOffsetWithDuration(currentTargetOffsetTop, 500, refreshAnimationListener);
        } else {
            setRefreshingInternal(refreshing, false /* notify */);
        }

    }

    /**
     * 同时移动加载动画View和目标View
     */
    void setTargetOffsetTopAndBottom(int offset) {
        // Both views move by the same delta, so the content stays right under the loading view;
        // nothing happens until both views exist.
        if (targetView != null && loadingView != null) {
            ViewCompat.offsetTopAndBottom(loadingView, offset);
            ViewCompat.offsetTopAndBottom(targetView, offset);
            currentTargetOffsetTop = loadingView.getTop();
            invalidate();
        }
    }

    /**
     * Places the loading view at currentTargetOffsetTop, centred horizontally, and the content
     * immediately below it plus padding. Example: with refreshViewHeight 120 at rest, the loading
     * top is -120 and the content top is 0 + paddingTop; at the refresh position the content
     * starts at 120 + paddingTop.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        if (getChildCount() == 0) {
            return;
        }
        if (targetView == null) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }
        int progressBarWidth = loadingView.getMeasuredWidth();
        int progressBarHeight = loadingView.getMeasuredHeight();
        loadingView.layout((width / 2 - progressBarWidth / 2), currentTargetOffsetTop,
                (width / 2 + progressBarWidth / 2), currentTargetOffsetTop + progressBarHeight);

        int targetTop = currentTargetOffsetTop + progressBarHeight;

        targetView.layout(getPaddingLeft(), targetTop + getPaddingTop(), getPaddingLeft() +
                width - getPaddingLeft() - getPaddingRight(), targetTop + getPaddingTop() + height - getPaddingTop() - getPaddingBottom());
    }


    /**
     * The content is measured to exactly the padded size of this layout; the loading view is
     * measured from its own layout params, full width and refreshViewHeight tall.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (null == targetView) {
            ensureTargetView();
        }
        if (targetView == null) {
            return;
        }
        targetView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft()
                - getPaddingRight(), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(
                getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY));

        measureChild(loadingView, widthMeasureSpec, heightMeasureSpec);

    }


    /**
     * Passes the same gate as onInterceptTouchEvent, then turns the finger's travel past
     * dragStartY into spinner movement and hands the release to onPullReleased.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final int actionMasked = event.getActionMasked();

        if (ignoreTouches && actionMasked == MotionEvent.ACTION_DOWN) {
            ignoreTouches = false;
        }

        if (!isEnabled() || ignoreTouches || canChildScrollUp() || nestedScrollInProgress) {
            return false;
        }

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = event.getPointerId(0);
                isBeingDragged = false;
                break;
            // A newly pressed finger becomes the tracked one.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int pointerIndex = event.getActionIndex();
                if (pointerIndex < 0) {
                    Log.e("SmartRefreshLayout", "Got ACTION_POINTER_DOWN event but have an invalid action index.");
                    return false;
                }
                activePointerId = event.getPointerId(pointerIndex);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e("SmartRefreshLayout", "Got ACTION_MOVE event but have an invalid active pointer id.");
                    return false;
                }

                final float y = event.getY(pointerIndex);
                final float x = event.getX(pointerIndex);
                startDragIfNeeded(x, y);

                if (isBeingDragged) {
                    // Travel past the point where the drag began.
                    final float overScrollTop = y - dragStartY;
                    if (overScrollTop > 0) {
                        // Stops ancestors from taking over the rest of the gesture while the
                        // spinner moves.
                        getParent().requestDisallowInterceptTouchEvent(true);
                        moveSpinner(overScrollTop);
                    } else {
                        // Moving back above dragStartY returns false without moving the spinner.
                        return false;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                final int pointerIndex = event.findPointerIndex(activePointerId);
                if (pointerIndex < 0) {
                    Log.e("SmartRefreshLayout", "Got ACTION_UP event but don't have an active pointer id.");
                    return false;
                }

                if (isBeingDragged) {
                    final float y = event.getY(pointerIndex);
                    final float overScrollTop = y - dragStartY;
                    isBeingDragged = false;
                    // isBeingDragged is cleared before the release, so a later move needs a fresh
                    // drag start.
                    onPullReleased(overScrollTop);
                }
                activePointerId = -1;
                return false;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(event);
                break;

            case MotionEvent.ACTION_CANCEL:
                return false;
            default:
                break;
        }

        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When the content cannot take part in nested scrolling, or is an AbsListView before
        // Lollipop, the request goes straight to the parent, or is dropped if the legacy flag is
        // set; this layout's own interception stays on in that case.
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && targetView instanceof AbsListView)
                || targetView != null && !ViewCompat.isNestedScrollingEnabled(targetView)) {
            // 目标View不支持嵌套滑动时，直接转交给父布局
            if (legacyRequestDisallowIntercept) {
                return;
            }
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }
        } else {
            super.requestDisallowInterceptTouchEvent(disallowIntercept);
        }
    }


    /**
     * 子View是否可以上滑
     *
     * @return false：子View不可以上滑；true：子View可以上滑
     */
    public boolean canChildScrollUp() {
        // A registered callback decides first; otherwise a ListView is checked with ListViewCompat
        // and other views with canScrollVertically(-1), where -1 asks about scrolling toward the
        // top.
        if (childScrollUpCallback != null) {
            return childScrollUpCallback.canScrollUp(this, targetView);
        }
        if (targetView instanceof ListView) {
            return ListViewCompat.canScrollList((ListView) targetView, -1);
        }
        return targetView.canScrollVertically(-1);
    }

    private OnChildScrollUpCallback childScrollUpCallback;

    public void setOnChildScrollUpCallback(@Nullable OnChildScrollUpCallback callback) {
        childScrollUpCallback = callback;
    }

    /**
     * 目标View不支持嵌套滑动时，是否不再把禁止拦截的请求转交给父布局
     *
     * @param enable 是否禁止不让父布局拦截
     */
    @Deprecated
    public void setLegacyRequestDisallowInterceptTouchEventEnabled(boolean enable) {
        legacyRequestDisallowIntercept = enable;
    }


    /**
     * Declines any nested scroll while disabled or ignoring touches, or when the axes include no
     * vertical axis.
     */
    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes) {
        // 只接受垂直方向的嵌套滑动，返回true之后才会回调 [onNestedScrollAccepted()]
        return isEnabled() && !ignoreTouches && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Non-touch scrolls, such as flings, are refused, so the spinner only follows a finger.
        if (type == ViewCompat.TYPE_TOUCH) {
            return onStartNestedScroll(child, target, axes);
        }
        return false;
    }


    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        // Dispatch up to the nested parent
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        // Target is being scrolled by the child going into nested scroll
        nestedScrollInProgress = true;
        // Each accepted nested scroll starts its pull count from zero; meanwhile,
        // nestedScrollInProgress makes the direct touch handlers return false.
        nestedPullOffset = 0;
        DebugLogger.logDebug("onNestedScrollAccepted-->" + nestedPullOffset);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onNestedScrollAccepted(child, target, axes);
        }
    }

    private boolean nestedScrollInProgress;

    private boolean ignoreTouches;

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        parentHelper.onStopNestedScroll(target);

        // Cleared before the release so the touch handlers work again.
        nestedScrollInProgress = false;
        // Finish the spinner for nested scrolling if we ever changed scroll.
        if (nestedPullOffset > 0) {
            // A nested pull is released like a touch pull, using the accumulated raw distance.
            onPullReleased(nestedPullOffset);
            nestedPullOffset = 0;
        }
        // Dispatch up our nested parent
        stopNestedScroll();
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onStopNestedScroll(target);
        }
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
                               final int dyUnconsumed, final int type) {
        // The shared nestedOffsetInWindow array is passed as the consumed output.
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, nestedOffsetInWindow);
    }

    @Override
    public void onNestedScroll(final View target, final int dxConsumed, final int dyConsumed, final int dxUnconsumed,
                               final int dyUnconsumed) {
        onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, ViewCompat.TYPE_TOUCH, nestedOffsetInWindow);
    }

    private final int[] nestedOffsetInWindow = new int[2];

    /**
     * 目标View滑动之后回调，剩余未消费的下拉距离用来移动加载动画
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (type != ViewCompat.TYPE_TOUCH) {
            return;
        }
        // Snapshot taken so the amount the enclosing parent consumes can be isolated.
        final int originDyUnconsumed = consumed[1];
        // Now let our nested parent consume the leftovers
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, scrollOffsetInWindow, type, consumed);
        // 外层父布局消费之后剩余的y轴距离
        final int remainingDragDy = dyUnconsumed - (consumed[1] - originDyUnconsumed);
        // Negative means the finger pulled down. Example: a dyUnconsumed of -30, of which the
        // parent consumes -10, leaves -20; if the parent took nothing the value is -30; only if it
        // took everything does the fallback add the window offset to dyUnconsumed.
        final int distanceDown = remainingDragDy != 0 ? remainingDragDy : dyUnconsumed + scrollOffsetInWindow[1];
        // 手势下拉且子View已经无法再向上滚动时，由本布局移动加载动画
        if (nestedScrollInProgress && distanceDown < 0 && !canChildScrollUp()) {
            // Adds the magnitude so the accumulated pull grows; moveSpinner gets the total, not
            // this step.
            nestedPullOffset = nestedPullOffset + Math.abs(distanceDown);
            moveSpinner(nestedPullOffset);
            // Reports the leftover as consumed by this layout.
            consumed[1] = consumed[1] + remainingDragDy;
        }
    }

    private final int[] scrollConsumed = new int[2];
    private final int[] scrollOffsetInWindow = new int[2];

    /**
     * 在target滑动之前回调
     * 当target向上运动时，dy 大于0
     * 当target向下运动时，dy 小于0
     *
     * @param target   - the view that is scrolling
     * @param dx       - how much target wants to move along X axis
     * @param dy       - how much target wants to move along Y axis
     * @param consumed - 本布局消费的距离
     * @param type     只处理 ViewCompat.TYPE_TOUCH
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed, int type) {
        if (type == ViewCompat.TYPE_TOUCH) {
            onNestedPreScroll(target, dx, dy, consumed);
        }
    }

    /**
     * 已下拉出加载动画时，手势上滑先收回加载动画，再把剩余距离交给外层父布局
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (nestedScrollInProgress) {
            if (isRefreshing() && nestedPullOffset == 0) {
                // While refreshing, the first nested move seeds the count with the raw distance
                // matching the spinner's current offset, so pushing up retracts the spinner from
                // where it sits.
                nestedPullOffset = (float) MaterialDragDistanceConverter.inverseDragDistance(currentTargetOffsetTop - originalOffsetTop, refreshViewHeight, getDragDistanceRange());
            }
            DebugLogger.logDebug("onNestedPreScroll-->" + nestedPullOffset + "---dy->" + dy);
            // Example: with 50 already pulled, a dy of 80 consumes 50 and leaves the count at 0,
            // and the other 30 go on to the parent; a dy of 20 drops the count to 30 and consumes
            // all 20.
            if (dy > 0 && nestedPullOffset > 0) {//如果向上滑动
                if (dy > nestedPullOffset) {//如果向上滑动的距离大于已下拉的距离
                    consumed[1] = (int) nestedPullOffset;
                    nestedPullOffset = 0;
                } else {
                    nestedPullOffset = nestedPullOffset - dy;
                    consumed[1] = dy;
                }
                moveSpinner(nestedPullOffset);
            }
        }
        // 剩余的距离交给外层父布局消费
        final int[] parentConsumed = scrollConsumed;

        // Only the part this layout did not consume goes to the enclosing parent, and the parent's
        // share is added to consumed.
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentConsumed, null)) {
            consumed[0] += parentConsumed[0];
            consumed[1] += parentConsumed[1];
        }
    }

    // Nested Scroll implements---------------------------------------------------------------------------

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Flings are not consumed here; both fling calls only forward to the enclosing parent.
        return dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    // NestedScrollingChild implements----------------------------------------------------------------

    @Override
    public void setNestedScrollingEnabled(final boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    /**
     * 此View能否嵌套滑动
     */
    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    /**
     * 当前此View是否有嵌套滑动的父布局
     *
     * @param type 只处理 ViewCompat.TYPE_TOUCH
     */
    @Override
    public boolean hasNestedScrollingParent(int type) {
        // Non-touch types always report no parent.
        return type == ViewCompat.TYPE_TOUCH && hasNestedScrollingParent();
    }

    /**
     * @param nestedScrollAxes - 滑动的坐标轴
     * @param type             只处理 ViewCompat.TYPE_TOUCH
     */
    @Override
    public boolean startNestedScroll(int nestedScrollAxes, int type) {
        if (type == ViewCompat.TYPE_TOUCH)
            return startNestedScroll(nestedScrollAxes);
        return false;
    }

    /**
     * 停止嵌套滑动
     *
     * @param type 同startNestedScroll()
     */
    @Override
    public void stopNestedScroll(int type) {
        if (type == ViewCompat.TYPE_TOUCH)
            stopNestedScroll();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow, int type) {
        if (type == ViewCompat.TYPE_TOUCH)
            return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type);
        return false;
    }

    @Override
    public void dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed,
                                     @Nullable int[] offsetInWindow, int type, @NonNull int[] consumed) {
        if (type == ViewCompat.TYPE_TOUCH) {
            childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow, type, consumed);
        }
    }

    /**
     * @param dx             - x轴滑动距离
     * @param dy             - y轴滑动距离
     * @param consumed       - 父布局消耗的数值
     * @param offsetInWindow - 窗口内的偏移
     * @param type           只处理 ViewCompat.TYPE_TOUCH
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow, int type) {
        return type == ViewCompat.TYPE_TOUCH && dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    // ------------------------------------------------------------------------------------------------------

    @Override
    public boolean startNestedScroll(int nestedScrollAxes) {
        return childHelper.startNestedScroll(nestedScrollAxes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * 在本View滑动之前，让嵌套父布局先消费
     *
     * @param dx             - x轴滑动距离
     * @param dy             - y轴滑动距离
     * @param consumed       - 父布局消耗的数值
     * @param offsetInWindow - 窗口内的偏移
     * @return true，代表父布局消耗了距离；否则 false
     */
    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Nullable int[] consumed, @Nullable int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }


    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }


    public interface OnChildScrollUpCallback {
        /**
         * Callback that will be called when {@link SmartRefreshLayout#canChildScrollUp()} method is called
         * to allow the implementer to override its behavior.
         *
         * @param parent SmartRefreshLayout that this callback is overriding.
         * @param child  The child view of SmartRefreshLayout.
         * @return Whether it is possible for the child view of parent layout to scroll up.
         */
        boolean canScrollUp(@NonNull SmartRefreshLayout parent, @Nullable View child);
    }
}
