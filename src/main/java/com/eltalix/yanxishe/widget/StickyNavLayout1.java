/*
 * A NestedScrollView that stacks a top view, an indicator and a ViewPager, and lets the top view
 * scroll away until only stickyHeight of it remains. After that point, scrolling passes to the
 * pager's content. onFinishInflate finds the children by id, and onMeasure sizes the pager to fill
 * the space under the indicator. onSizeChanged caches the top view's height, which the scroll and
 * fling callbacks compare with scrollY to decide whether this view or the inner list moves.
 * isExpanded gates both onStartNestedScroll and onNestedPreScroll.
 */
package com.eltalix.yanxishe.widget;

import android.content.Context;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltalix.astonmartin.DensityUtil;
import com.eltalix.astonmartin.DensityUtils;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.R;

public class StickyNavLayout1 extends NestedScrollView {

    private View topView;
    private View indicator;
    private ViewPager viewPager;
    private LinearLayout linearContainer;

    private int topViewHeight;
    /**
     * Height in pixels of the strip of the top view that stays visible once collapsed, converted
     * from 48 dp when the object is constructed.
     */
    private int stickyHeight = DensityUtils.getInstance().dp2px(48.0F);


    private ScrollTopListener scrollListener;

    //默认展开
    private boolean isExpanded = true;

    /**
     * When true, onMeasure leaves the pager's height untouched.
     */
    private boolean heightFixed;

    private int touchSlop;
    private int maxFlingVelocity;
    private int minFlingVelocity;


    public StickyNavLayout1(Context context, AttributeSet attrs) {
        super(context, attrs);
        //Returns the touch slop - the distance in pixels a touch can wander before we think the user is scrolling.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();

    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // These ids must exist among the inflated children. If the pager id is not a ViewPager,
        // inflation fails with a RuntimeException.
        linearContainer = (LinearLayout) findViewById(R.id.id_stickynavlayout_linearcontainer);
        topView = findViewById(R.id.id_stickynavlayout_topview);
        indicator = findViewById(R.id.id_stickynavlayout_indicator);
        View view = findViewById(R.id.id_stickynavlayout_viewpager);
        if (!(view instanceof ViewPager)) {
            throw new RuntimeException(
                    "id_stickynavlayout_viewpager show used by ViewPager !");
        }
        viewPager = (ViewPager) view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 获取高度一定要在super之后
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!heightFixed) {
            // 让viewpager的高等于parent的高-indicator的高度-topview的高度
            ViewGroup.LayoutParams params = viewPager.getLayoutParams();

            KLog.log("mViewPager.params.height="+ DensityUtil.px2dp(getContext(), params.height));
            if (isExpanded) {
                // 展开
                params.height = getMeasuredHeight() - indicator.getMeasuredHeight() - topView.getMeasuredHeight();
            } else {
                // 收缩
                params.height = getMeasuredHeight() - indicator.getMeasuredHeight() - stickyHeight;
            }
            KLog.log("mViewPager.params.height="+ params.height);
        }

    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        KLog.logTag("onSizeChanged", w + "", h + "", oldw + "", oldh + "");
        // Cached because the scroll callbacks compare scrollY with topViewHeight - stickyHeight.
        // Before the first size change this value is 0.
        topViewHeight = topView.getMeasuredHeight();
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        KLog.logTag("onScrollChanged:", t, oldt);

        // Fires only on the exact pixel where the top view reaches its collapsed point. With 600 -
        // 144 = 456, a scroll that jumps from 450 to 460 does not notify the listener.
        if (t == topViewHeight - stickyHeight) {
            KLog.logTag("onScrollChanged", "onScrollTop");
            if (scrollListener != null) {
                scrollListener.onScrollTop();
            }
        }
    }

    @Override
    public int getNestedScrollAxes() {
        Log.e("StickyNavLayout", "getNestedScrollAxes");
        // Reports that no nested-scroll axes are active.
        return 0;
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        // Accepts nested scrolling only while isExpanded is false.
        boolean flag = isExpanded == false;
        KLog.logTag("onStartNestedScroll", flag, axes);
        return flag;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // 向上滑动,且顶部还未收起到吸顶位置
        boolean hiddenTop = dy > 0 && getScrollY() < topViewHeight - stickyHeight;

        // A SwipeRefreshLayout that wraps a RecyclerView is unwrapped, so the upward-scroll check
        // asks the list itself whether it can still move.
        View targetNestScroll = target;
        if(targetNestScroll instanceof SwipeRefreshLayout){
            View childAt = ((SwipeRefreshLayout) targetNestScroll).getChildAt(0);
            if(childAt instanceof RecyclerView){
                targetNestScroll = childAt;
            }
        }
        // 向下滑动,且内容已到顶部,需要把顶部重新展开
        boolean disCoverTop = dy < 0 && getScrollY() > 0 && !ViewCompat.canScrollVertically(targetNestScroll, -1);

        if ((hiddenTop || disCoverTop) && !isExpanded) {
            // Taking the whole dy leaves nothing for the child in this step. For example, dy 30 at
            // scrollY 100 with a limit of 456 moves this view to 130.
            consumed[1] = dy;
            scrollBy(0, dy);
        }
        KLog.logTag("onNestedPreScroll", dx, dy, consumed[0], consumed[1]);
    }


    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        KLog.logTag("onNestedPreFling", velocityX, velocityY);
        // 顶部未完全收起时由自身处理fling
        if (getScrollY() < topViewHeight - stickyHeight) {
            // Flings this view with the child's vertical velocity and returns true, so the child
            // does not fling as well. At or past the collapsed point it returns false, and the
            // child flings instead.
            fling((int) velocityY);
            return true;
        } else {
            return false;
        }
    }

    public void setOnScrollListener(ScrollTopListener listener) {
        this.scrollListener = listener;
    }

    /**
     * Called when the scroll reaches the collapsed point. It is registered through
     * setOnScrollListener, one listener at a time, and null turns it off.
     */
    public interface ScrollTopListener {
        void onScrollTop();
    }


    public void setBodyVisibe(boolean visible) {
        // Hides or shows the indicator and pager together. GONE removes both from layout, leaving
        // only the top view.
        indicator.setVisibility(visible ? VISIBLE : GONE);
        viewPager.setVisibility(visible ? VISIBLE : GONE);
    }

}
