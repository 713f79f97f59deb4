/*
 * A vertical ScrollView that stacks a header, a navigation bar and a ViewPager body inflated from
 * styled attributes, and decides whether vertical drags scroll this view or the scrollable view of
 * the current page. onMeasure sizes the ViewPager so that nav and pager fill the view once the
 * header has scrolled up to a 44 dp strip. fixHeader animates that height to a smaller size that
 * leaves the whole header visible. When a drag crosses between header scrolling and list
 * scrolling, dispatchTouchEvent ends the current gesture with a synthesized up or cancel and
 * starts a new one with a synthesized down. onInterceptTouchEvent then picks the consumer for each
 * move from the drag angle, the scroll offset and whether the page's Ipager is at its top. Both
 * touch methods share the last touch position and the mode flags, and each move looks up the
 * current page again through getCurrentScrollView.
 */
package com.eltalix.yanxishe.widget.bizvm.playbackuiframe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.eltalix.yanxishe.R;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.debug.klog.KLog;

/**
 * Only the two attribute-set constructors exist, so the view must be created with attributes that
 * name all three layouts; otherwise construction throws IllegalArgumentException.
 */
public class StickyNavLayout extends ScrollView {
    /**
     * Height in dp of the header strip left visible when the header is scrolled to its limit; set
     * to 44 during construction and converted to pixels with ScreenUtils.dpToPx wherever it is
     * used.
     */
    float mTopNavHeight;
    private int mTouchSlop;
    /**
     * Largest scroll offset at which the header still counts as partly shown: header height minus
     * the strip. With a 600 px header and a strip of 132 px it is 468.
     */
    private int mHeaderViewScrollMaxDis = 0;
    private int mHeaderViewHeight;
    /**
     * Last touch position, written on down in dispatchTouchEvent and after each handled move in
     * onInterceptTouchEvent; both methods measure dx and dy from it.
     */
    private float mLastX;
    private float mLastY;
    /**
     * Set once vertical movement exceeds the touch slop and cleared on up or cancel;
     * onInterceptTouchEvent defers to ScrollView until it is set.
     */
    private boolean mDragging;
    /**
     * True when vertical drags belong to the current page's list instead of this ScrollView;
     * flipped only between a synthesized end event and a synthesized down.
     */
    private boolean mListMode;
    /**
     * Set when a pull-down at offset 0 is handed over, so that hand-over happens once; cleared
     * only by an up.
     */
    private boolean mRefreshing;
    private View mTop;
    private View mNav;
    private ViewPager mViewPager;
    private OnScrollListener mScrollListener;
    private Ipager mPager;
    /**
     * Marks that the next up was synthesized to end a list-mode gesture, so its dispatch is
     * bracketed by requestIntercept calls on the page.
     */
    private boolean mNextUpNotClickable;
    /**
     * True when the header is fixed; onInterceptTouchEvent then never intercepts.
     */
    boolean isFixation = false;
    /**
     * True while the height animation runs, which keeps onMeasure from overwriting the animated
     * pager height.
     */
    boolean isFixationAnmating = false;

    public StickyNavLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initData(context, attrs);
    }


    public StickyNavLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData(context, attrs);
    }

    /**
     * Reads three layout ids from the StickyNavLayout styleable at indexes 1 to 3 and inflates
     * them in order into one vertical LinearLayout, the ScrollView's single child. It relies on
     * each layout adding exactly one child, so that indexes 0, 1 and 2 give header, nav and body;
     * getChildAt returns null for a missing index, which triggers the exception.
     */
    private void resolveMyAttrsAndInitView(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.StickyNavLayout);
        int layoutHeaderId = ta.getResourceId(1, -1);
        int layoutNavId = ta.getResourceId(2, -1);
        int layoutBodyId = ta.getResourceId(3, -1);
        mTopNavHeight = 44;
        // An id of -1 (the default) or 0 fails this check, so any missing attribute aborts
        // construction.
        if (layoutHeaderId > 0 && layoutNavId > 0 && layoutBodyId > 0) {
            ta.recycle();
            LinearLayout linearLayout_container = new LinearLayout(context);
            linearLayout_container.setFocusableInTouchMode(true);
            linearLayout_container.setFocusable(true);
            linearLayout_container.setOrientation(LinearLayout.VERTICAL);
            addView(linearLayout_container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            LayoutInflater.from(context).inflate(layoutHeaderId, linearLayout_container, true);
            LayoutInflater.from(context).inflate(layoutNavId, linearLayout_container, true);
            LayoutInflater.from(context).inflate(layoutBodyId, linearLayout_container, true);
            mTop = linearLayout_container.getChildAt(0);
            mNav = linearLayout_container.getChildAt(1);
            View mBody = linearLayout_container.getChildAt(2);
            if (mTop == null || mNav == null || mBody == null) {
                throw new IllegalArgumentException("stickNavLayout:不符合含有的子布局个数要求");
            }
            // The body must be a ViewPager because sizing and page lookup both work through it.
            if (mBody instanceof ViewPager) {
                mViewPager = (ViewPager) mBody;
            } else {
                throw new IllegalArgumentException("stickNavLayout:bodyview必须为类型ViewPager");
            }
        } else {
            throw new IllegalArgumentException("stickNavLayout:不符合含有的子布局个数要求");
        }
    }

    /**
     * Inflation runs first, since all later code assumes mTop, mNav and mViewPager are set.
     */
    void initData(Context context, AttributeSet attrs) {
        resolveMyAttrsAndInitView(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setVerticalScrollBarEnabled(false);
        // With splitting off, a second finger's events go to the child that received the first
        // finger.
        setMotionEventSplittingEnabled(false);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /**
     * After the normal measure, derives the header scroll limit and sets the ViewPager's requested
     * height, so that the strip, nav and pager exactly fill this view. Example: a 2000 px view, a
     * 150 px nav and a 132 px strip give a 1718 px pager; with a fixed 600 px header it is 1250
     * px.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mHeaderViewScrollMaxDis != mTop.getMeasuredHeight()) {
            mHeaderViewScrollMaxDis = mTop.getMeasuredHeight() - ScreenUtils.dpToPx((int) mTopNavHeight);
            mHeaderViewHeight = mTop.getMeasuredHeight();
        }
        KLog.i("mHeaderViewHeight=" + ScreenUtils.pxToDp(getContext(), mHeaderViewHeight));
        KLog.i("mHeaderViewScrollMaxDis=" + ScreenUtils.pxToDp(getContext(), mHeaderViewScrollMaxDis));
        KLog.i("getMeasuredHeight()=" + ScreenUtils.pxToDp(getContext(), getMeasuredHeight()));
        KLog.i("mNav.getMeasuredHeight()" + ScreenUtils.pxToDp(getContext(), mNav.getMeasuredHeight()));
        KLog.i("ScreenUtils.getScreenH" + ScreenUtils.pxToDp(getContext(), ScreenUtils.getScreenH()));
        KLog.i("ScreenUtils.getScreenH:PX" + ScreenUtils.getScreenH());
        KLog.i("mTopNavHeight" + mTopNavHeight);
        KLog.i("isFixation:" + isFixation);
        // Skipped during the fixation animation, whose update listener owns params.height until it
        // ends.
        if (!isFixationAnmating) {
            final ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            KLog.i("mViewPager.params.height=" + ScreenUtils.pxToDp(getContext(), params.height));
            if (isFixation) {
                params.height = getMeasuredHeight() - mNav.getMeasuredHeight() - mHeaderViewHeight;
            } else {
                params.height = getMeasuredHeight() - mNav.getMeasuredHeight() - ScreenUtils.dpToPx((int) mTopNavHeight);
            }
        }
    }


    /**
     * Only one listener is kept; a new call replaces it, and null stops notifications.
     */
    public void setOnScrollListener(OnScrollListener listener) {
        mScrollListener = listener;
    }

    /**
     * Only the new vertical offset t is passed on.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScroll(t);
        }
    }

    /**
     * Tracks gesture state before normal dispatch. At three hand-over points it re-dispatches
     * through itself: first as up or cancel so the current target ends its gesture, then a copy as
     * down so a new gesture starts under the changed mode. An exception in the final ScrollView
     * dispatch is caught and false is returned.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        KLog.i("ScrollY=" + ScreenUtils.pxToDp(getContext(), getScrollY()));
        boolean intercepted = false;
        int action = ev.getAction();
        float x = ev.getX();
        float y = ev.getY();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Recording the start here lets the move branches compute dx and dy before
                // onInterceptTouchEvent updates the position.
                mLastX = x;
                mLastY = y;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - mLastX;
                float dy = y - mLastY;
                // Only vertical distance counts toward the slop, so a purely horizontal move never
                // sets mDragging here.
                if (!mDragging && Math.abs(dy) > mTouchSlop) {
                    KLog.i("mDragging：" + mDragging);

                    mDragging = true;
                }
                // The current page may change between moves, so its Ipager is looked up each time.
                getCurrentScrollView();
                // All three branches use the factor 0.58, about tan 30°: with dx = 100 a move
                // counts as vertical only when |dy| exceeds 58. The first branch hands a pull-down
                // back to this ScrollView when in list mode, with the header partly shown and the
                // list at its top.
                if (mPager != null) {
                    //向上滑动事件,接近水平方向算左右滑动，不处理。
                    if (mDragging
                            && mListMode
                            && Math.abs(dy) > Math.abs(dx) * 0.58f
                            && dy > 0
                            && getScrollY() <= mHeaderViewScrollMaxDis
                            && getScrollY() > 0
                            && mPager.isScrolledToTop()
                            ) {
                        // Set before the synthesized up so the UP branch below sees it.
                        mNextUpNotClickable = true;
                        // The event is changed in place; the recursive call runs the UP branch,
                        // which also clears mDragging and mRefreshing.
                        ev.setAction(MotionEvent.ACTION_UP);
                        intercepted = dispatchTouchEvent(ev);
                        //注意先后顺序
                        mListMode = false;
                        // Copied from the modified event, so the down carries the same coordinates
                        // and resets mLastX and mLastY to them; the mode has already flipped, so
                        // the new gesture starts in scroll mode.
                        MotionEvent ev2 = MotionEvent.obtain(ev);
                        ev2.setAction(MotionEvent.ACTION_DOWN);
                        intercepted = dispatchTouchEvent(ev2);
                        ev2.recycle();
                        KLog.i("mDragging && mListMode && Math.abs(dy) > Math.abs(dx) * 0.58f && dy > 0\n" +
                                "                        && getScrollY() <= mHeaderViewScrollMaxDis\n" +
                                "                        && mPager.isScrolledToTop()");
                        return intercepted;
                    }
                    //向下滑动改变列表模式(List或者Scroll)
                    else if (mDragging
                            && !mListMode
                            && Math.abs(dy) > Math.abs(dx) * 0.58f
                            && dy < 0
                            && getScrollY() >= mHeaderViewScrollMaxDis
                            ) {

                        // Second hand-over: with the header at its limit and the finger moving up
                        // outside list mode, the gesture is cancelled and list mode starts with a
                        // fresh down. Cancel, unlike up, leaves mRefreshing unchanged.
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        intercepted = dispatchTouchEvent(ev);
                        //注意先后顺序
                        mListMode = true;
                        MotionEvent ev2 = MotionEvent.obtain(ev);
                        ev2.setAction(MotionEvent.ACTION_DOWN);
                        intercepted = dispatchTouchEvent(ev2);
                        ev2.recycle();
                        KLog.i("mDragging && !mListMode && Math.abs(dy) > Math.abs(dx) * 0.58f && dy < 0\n" +
                                "                        && getScrollY() >= mHeaderViewScrollMaxDis");
                        return intercepted;
                    } else if (!mRefreshing
                            && mDragging
                            && !mListMode
                            && Math.abs(dy) > Math.abs(dx) * 0.58f
                            && dy > 0
                            && getScrollY() == 0
                            ) {
                        //向下滑动刷新
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                        intercepted = dispatchTouchEvent(ev);

                        // Set after the cancel, so this pull-down branch cannot fire again until
                        // an up clears it.
                        mRefreshing = true;
                        MotionEvent ev2 = MotionEvent.obtain(ev);
                        ev2.setAction(MotionEvent.ACTION_DOWN);
                        intercepted = dispatchTouchEvent(ev2);
                        ev2.recycle();
                        KLog.i("!mRefreshing && mDragging && !mListMode && Math.abs(dy) > Math.abs(dx) * 0.58f && dy > 0\n" +
                                "                        && getScrollY() == 0");
                        return intercepted;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                // Only an up ends a refresh hand-over; cancel keeps the flag, so the refresh
                // branch stays off for the rest of the finger's contact.
                if (action == MotionEvent.ACTION_UP) {
                    KLog.i("mRefreshing=false");
                    mRefreshing = false;
                }
                mDragging = false;
                getCurrentScrollView();
                if(mPager != null)
                {
                    // Releases the page lock that onInterceptTouchEvent sets on a horizontal
                    // swipe.
                    mPager.requestNoTouchEvent(false);
                    // The synthesized up from the first hand-over lands here, bracketed by
                    // requestIntercept(true) and (false); the flag is then reset so only that one
                    // up gets this handling.
                    if (mNextUpNotClickable && action == MotionEvent.ACTION_UP) {
                        mPager.requestIntercept(true);
                        try {
                            intercepted = super.dispatchTouchEvent(ev);
                        } catch (Exception e) {

                        }
                        mPager.requestIntercept(false);
                        mNextUpNotClickable = false;
                        return intercepted;
                    }
                }
                break;
            }
            default:
                break;
        }

        try {
            KLog.i("super.dispatchTouchEvent");
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 解决右滑与滑动ViewPager事件之间的冲突，
     * 如果是左右滑动，则分发给子view进行处理。
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Decides, for each move after a drag has started, whether this ScrollView takes the
        // events (true) or leaves them to the ViewPager or the page's list (false).
        if (isFixation) {
            KLog.i("isFixation=" + isFixation + " and return false");
            return false;
        }


        int action = ev.getAction();

        float x = ev.getX();
        float y = ev.getY();
        // Touches within the visible part of the header, measured in this view's coordinates and
        // adjusted for scroll, are never intercepted.
        boolean isTopSpace = isTopSpace(y);
        if (isTopSpace) {
            KLog.i("isTopSpace=" + isTopSpace + " and return false");
            return false;
        }


        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                KLog.i("onInterceptTouchEvent#ACTION_DOWN  y==" + y);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Until dispatchTouchEvent has seen vertical movement past the slop, ScrollView's
                // own logic decides.
                if (!mDragging) {
                    KLog.i("onInterceptTouchEvent#ACTION_MOVE#mDragging == " + mDragging);
                    return super.onInterceptTouchEvent(ev);
                }
                KLog.i("onInterceptTouchEvent#ACTION_MOVE");


                float dx = x - mLastX;
                float dy = y - mLastY;

                getCurrentScrollView();

                if (mPager != null) {

                    KLog.i("Math.abs(dy)：" + Math.abs(dy));
                    KLog.i("Math.abs(dx)：" + Math.abs(dx));
                    KLog.i("mPager.isScrolledToTop()=" + mPager.isScrolledToTop());

                    //水平滑动  tabview及其父层级viewgroup全部都不能消费事件，如果ViewPager不做处理那就互相踢皮球了
                    if (Math.abs(dx) * 0.58f > Math.abs(dy) && Math.abs(dx) > mTouchSlop) {
                        // Example: dx = 100, dy = 50 counts as horizontal since 58 > 50. The page
                        // root and this view stop intercepting and the page is told to ignore
                        // touches, so only the ViewPager scrolls; the lock is lifted on up or
                        // cancel in dispatchTouchEvent.
                        mPager.rootViewGroup().requestDisallowInterceptTouchEvent(true);
                        mPager.requestNoTouchEvent(true);
                        mViewPager.requestDisallowInterceptTouchEvent(false);
                        requestDisallowInterceptTouchEvent(true);
                        KLog.i("如果判定为水平移动，则锁定scrollview、listview，只有viewpager可以消费事件");
                        return false;
                    }

                    //如果tabview在顶部，则事件交给子view（List）处理 否则手指滚动tabview
                    if (getScrollY() < mHeaderViewScrollMaxDis && getScrollY() > 0) {
                        // While the header is partly scrolled away, every further move goes to
                        // this ScrollView, so the header scrolls before the list does.
                        mPager.rootViewGroup().requestDisallowInterceptTouchEvent(true);
                        requestDisallowInterceptTouchEvent(false);
                        KLog.i("Math.abs(dy)：" + Math.abs(dy));
                        KLog.i("Math.abs(dx)：" + Math.abs(dx));
                        KLog.i("如果tabview没有在顶部，事件交给scrollview");
                        return true;
                    }
                    //滑动倾斜度，避免斜着滑屏，那种情况，事件还是交给scrollview来消费
                    if (Math.abs(dy) > Math.abs(dx) * 0.58) {//小于30度
                        //下拉刷新
                        if (getScrollY() == 0 && mPager.isScrolledToTop() && dy > 0) {
                            // Header fully shown and list at its top: the list receives the
                            // pull-down, and the ViewPager's ancestors, this view included, stop
                            // intercepting.
                            mViewPager.requestDisallowInterceptTouchEvent(true);
                            KLog.i("根部scrollview.getScrollY() == 0 如果向下滑动 切换致子listview消费事件(下拉刷新)");
                            return false;
                        }
                        if (getScrollY() == 0 && dy < 0) {
                            mPager.rootViewGroup().requestDisallowInterceptTouchEvent(true);
                            requestDisallowInterceptTouchEvent(false);
                            KLog.i("根部scrollview.getScrollY() == 0 如果向上滑动 切换致根部scrollview消费事件");
                            return true;
                        }
                        //如果tabview在顶部，并且如果手指下滑，切换至scrollview消费touch事件
                        //tabview在顶部，并且手指上滑，切换至listview消费touch事件
                        //以上逻辑可由下列语句代替
                        if (getScrollY() <= mHeaderViewScrollMaxDis && getScrollY() > 0 && mPager.isScrolledToTop() && dy > 0) {
                            // Offsets strictly between 0 and the limit returned earlier, so this
                            // matches only when the offset equals the limit exactly.
                            mPager.rootViewGroup().requestDisallowInterceptTouchEvent(true);
                            requestDisallowInterceptTouchEvent(false);
                            KLog.i("tabview在顶部，并且如果手指下滑，切换至scrollview消费touch事件");
                            return true;
                        }
                        // Otherwise the list takes the move when the header is at its limit and
                        // the finger moves up, or whenever the list is not at its top.
                        if ((getScrollY() >= mHeaderViewScrollMaxDis && dy < 0) || !mPager.isScrolledToTop()) {
                            mViewPager.requestDisallowInterceptTouchEvent(true);
                            KLog.i("tabview在顶部，并且如果手指上滑，切换至listview消费touch事件");
                            return false;
                        }
                    }


                    // Moving the reference point here means the next move's dx and dy are measured
                    // from this event.
                    if (mDragging) {
                        mLastX = x;
                        mLastY = y;
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                break;
            }
            default:
                break;
        }
        // Undecided events fall to ScrollView's own intercept logic; an exception there yields
        // false.
        try {
            //无法处理的事件给父类
            return super.onInterceptTouchEvent(ev);
        } catch (Exception e) {

        }
        return false;
    }

    /**
     * True for touches on the part of the header still on screen. Example: a 600 px header
     * scrolled by 200 px covers y below 400.
     */
    private boolean isTopSpace(final float y) {
        return y < mHeaderViewHeight - getScrollY();
    }

    /**
     * Stores the root view of the current page's fragment in mPager; the adapter must be a
     * FragmentPagerAdapter. When the fragment or its view is null, mPager keeps its previous
     * value, and every caller checks it for null.
     */
    private void getCurrentScrollView() {
        int currentItem = mViewPager.getCurrentItem();
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
        Fragment item = adapter.getItem(currentItem);
        if (item != null && item.getView() != null) {
            if (item.getView() instanceof Ipager) {
                mPager = (Ipager) item.getView();
            } else {
                throw new IllegalArgumentException("StickyNavLayout:ViewPager中itemview根布局必须实现接口Ipager");
            }
        }
    }

    /**
     * 设置 header滑动状态
     *
     * @param fixation true 悬浮，false 可以滑动
     */
    private void setFixation(boolean fixation) {
        // Applies the same height rule as onMeasure at once, without animation, and only when the
        // state changes; setLayoutParams then requests a layout with the new height.
        if (isFixation != fixation) {
            isFixation = fixation;

            final ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            if (isFixation) {
                params.height = getMeasuredHeight() - mNav.getMeasuredHeight() - mHeaderViewHeight;
            } else {
                params.height = getMeasuredHeight() - mNav.getMeasuredHeight() - ScreenUtils.dpToPx((int) mTopNavHeight);
            }

            mViewPager.setLayoutParams(params);
        }
    }

    /**
     * 固定 header 的内容
     *
     * @param fixHeader true 不能滑动，false 可以滑动
     */
    public void fixHeader(boolean fixHeader) {
        // Public entry to the animated change; fixing the header also stops onInterceptTouchEvent
        // from intercepting.
        animateSetFixation(fixHeader);
    }

    /**
     * Nav and pager are shown or hidden together; GONE also removes them from layout.
     */
    public void setBodyVisibe(boolean isVisibe) {
        mNav.setVisibility(isVisibe ? VISIBLE : GONE);
        mViewPager.setVisibility(!isVisibe ? GONE : VISIBLE);
    }

    /**
     * Animates the pager's requested height from its current value to the new state's target over
     * 300 ms. The flag flips at once, so touch interception changes immediately while the height
     * follows; each frame writes params.height and requests layout.
     */
    private void animateSetFixation(boolean fixation) {
        if (isFixation != fixation) {
            isFixation = fixation;

            final ViewGroup.LayoutParams params = mViewPager.getLayoutParams();
            final int newHeight;
            if (isFixation) {
                newHeight = getMeasuredHeight() - mNav.getMeasuredHeight() - mHeaderViewHeight;
            } else {
                newHeight = getMeasuredHeight() - mNav.getMeasuredHeight() - ScreenUtils.dpToPx((int) mTopNavHeight);
            }

            ValueAnimator va = ValueAnimator.ofInt(params.height, newHeight);
            va.setDuration(300);

            // Set before start, so a measure pass triggered by the first frame does not overwrite
            // the animated height.
            isFixationAnmating = true;
            //监听事件
            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    Integer value = (Integer) animation.getAnimatedValue();
                    params.height = value;
                    mViewPager.requestLayout();
                }
            });
            va.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Lets onMeasure manage the pager height again.
                    isFixationAnmating = false;
                }
            });
            va.start();
        }
    }

    /**
     * Receives the vertical scroll offset in pixels after each scroll change.
     */
    public interface OnScrollListener {
        void onScroll(int currentY);
    }

}
