/*
 * Answers whether a pager page's content is scrolled to the top, and holds that page's touch
 * flags; the subclass supplies the page through rootViewGroup. On the first isScrolledToTop call
 * it walks the page's view tree to find its single vertical scroller and caches it, and later
 * calls only read that view's scroll state. requestPagerDisallowInterceptTouchEvent sends its flag
 * up from the cached scroller, or from the root when there is none. The owning layout reads the
 * two boolean flags through the ism getters.
 */
package com.eltalix.yanxishe.widget.bizvm.playbackuiframe;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import com.socks.library.KLog;

import java.util.LinkedList;
import java.util.List;

/**
 * Ipager的通用实现
 */
public abstract class IpagerOfficer implements Ipager {

    /**
     * Filled by the tree walk and dropped once initView has picked its result, so it is only used
     * during initialisation.
     */
    List<ViewGroup> scrollableViews = new LinkedList();
    /**
     * The cached vertical scroller. It is null both before initialisation and when the page has
     * none, and each method treats null as the root case.
     */
    ViewGroup scrollableView = null;
    /**
     * Set only once the tree walk has run; volatile so a value written on one thread is seen on
     * another.
     */
    volatile boolean isInited;

    private boolean mNoTouchEvent;
    private boolean mIntercept;

    protected void initView() {
        int currentLayerCount = 1;
        // 1.如果ROOT状态下没有子view会导致：scrollableView===null
        if (0 != rootViewGroup().getChildCount()) {
            // With no children the walk is skipped and isInited stays false, so the next
            // isScrolledToTop call tries again, for example after children have been added.
            findScrolableView(rootViewGroup(), currentLayerCount);
            // 2.严格控制只能有一个可以滚动的view
            if (1 < scrollableViews.size()) {
                throw new IllegalStateException(
                    "yanxishe:PagerRootView must have only one ScrollableView");
            }
            // 3.如果已经到最底层了并且没有找到滚动view(比如一个view或者是全是容器类型的view),那么给他赋值null即为：rootviewgroup
            scrollableView = scrollableViews.size() == 0 ? null : scrollableViews.get(0);
            // 4.手动的gc
            scrollableViews.clear();
            scrollableViews = null;
            // Marks the cache valid, so this officer never walks the tree again.
            isInited = true;
        }
    }

    /**
     * 判断内容是被已经被滑动到最上端
     *
     * @return 是否被已经滑动到最上端
     */
    @Override public boolean isScrolledToTop() {
        KLog.i("IpagerOfficer:isInited=" + isInited);
        if (!isInited) {
            // 1.初始化滚动view,以及做些检测
            initView();
        }

        // 2.此处考虑到scrollableView==null的情况,同样纳入到滚动到首层的判断(因为显然子view并没有显示出来)
        boolean isScrolledToTop = true;
        // A null scroller falls through every instanceof test below, so the result stays true.
        if (null == scrollableView) {
            KLog.i("IpagerOfficer:null == scrollableView:isScrolledToTop=" + isScrolledToTop);
        }

        // 3.部分检验
        if (scrollableView instanceof ScrollView) {
          //ScrollView
          isScrolledToTop=isScrollViewTop((ScrollView)scrollableView);
          KLog.i("IpagerOfficer:ScrollView:isScrolledToTop=" + isScrolledToTop);
        } else if (scrollableView instanceof RecyclerView) {
          //RecyclerView
          isScrolledToTop=isRecyclerViewTop((RecyclerView)scrollableView);
          KLog.i("IpagerOfficer:RecyclerView:isScrolledToTop=" + isScrolledToTop);
        } else if (scrollableView instanceof NestedScrollView) {
          isScrolledToTop=isNestedScrollViewTop((NestedScrollView)scrollableView);
          KLog.i("IpagerOfficer:RecyclerView:isScrolledToTop=" + isScrolledToTop);
        }
        return isScrolledToTop;
    }

    /**
     * 查找可以滑动的view
     *
     * @param v 需要查找可以滑动的viewgroup
     * @param currentLayerCount 当前的层级数
     */
    private void findScrolableView(ViewGroup v, int currentLayerCount) {
        int childCount = v.getChildCount();
        // Depth-first walk over the direct children. A match is recorded but the walk still goes
        // down into it, so a scroller nested inside another is also found and trips the
        // single-scroller check.
        for (int i = 0; i < childCount; i++) {
            View child = v.getChildAt(i);
            if (null != child && child instanceof ViewGroup) {
                if (equalsVerticalScrollableType(child)) {
                    // 断定该类型可以滚动
                    scrollableViews.add((ViewGroup) child);
                }
                // 超过最大层级则不再向下查找
                if (currentLayerCount != LAYER_COUNTS_MAX) {
                    // Depth limit: the first call passes 1 for the root's children, and the call
                    // that gets LAYER_COUNTS_MAX (6) checks its own children but goes no deeper,
                    // so views up to six levels below the root are examined.
                    ViewGroup viewGroup = (ViewGroup) child;
                    // 递归---
                    findScrolableView(viewGroup, currentLayerCount + 1);
                    // 递归---
                }
            }
        }
    }

    /**
     * @return 是否该view属于可竖直滚动的类型
     */
    boolean equalsVerticalScrollableType(View v) {
        boolean isVerticalScrollable = true;
        // A RecyclerView counts only with a vertical LinearLayoutManager, subclasses such as
        // GridLayoutManager included; a horizontal one or any other manager returns false.
        if (v instanceof RecyclerView) {
            RecyclerView recyvlerView = (RecyclerView) v;
            RecyclerView.LayoutManager layoutManager = recyvlerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                if (LinearLayoutManager.VERTICAL == linearLayoutManager.getOrientation()) {
                    // RecyclerView && linearLayoutManager && LinearLayoutManager.VERTICAL
                    return isVerticalScrollable;
                }
            }

        } else if (v instanceof ScrollView) {
            return isVerticalScrollable;
        } else if(v instanceof NestedScrollView){
          return isVerticalScrollable;
        }
        return false;
    }

    /**
     * 判断RecyclerView当前的滚动状态是否已经到了最顶部
     *
     * @param recyclerView 需要判断的RecyclerView
     * @return 是否已经到了最顶部
     */
    boolean isRecyclerViewTop(RecyclerView recyclerView) {
        // If the first item is fully visible, the scroll is at the top.
        LinearLayoutManager linearLayoutManager =
            (LinearLayoutManager) recyclerView.getLayoutManager();
        int findFirstCompletelyVisibleItemPosition =
            linearLayoutManager.findFirstCompletelyVisibleItemPosition();
        KLog.i("recyclerview:findFirstCompletelyVisibleItemPosition="
            + findFirstCompletelyVisibleItemPosition);
        // The cast above holds because only RecyclerViews with a LinearLayoutManager are accepted
        // as the scroller. Position 0 fully shown means the top, and -1 (no item completely
        // visible, for example an empty adapter) is also treated as the top.
        return findFirstCompletelyVisibleItemPosition == 0 || -1==findFirstCompletelyVisibleItemPosition;
    }

    /**
     * 判断ScrollView当前的滚动状态是否已经到了最顶部
     *
     * @param scrollView 需要判断的ScrollView
     * @return 是否已经到了最顶部
     */
    boolean isScrollViewTop(ScrollView scrollView) {
        int scrollViewToTop = scrollView.getScrollY();
        KLog.i("ScrollView:getScrollY=" + scrollViewToTop);
        return scrollViewToTop == 0;
    }

    private boolean isNestedScrollViewTop(NestedScrollView scrollableView) {
        int scrollViewToTop = scrollableView.getScrollY();
        KLog.i("ScrollView:getScrollY=" + scrollViewToTop);
        return scrollViewToTop == 0;
    }

    /**
     * 是否阻止事件通过(UI层面不可用)
     */
    @Override public void requestNoTouchEvent(boolean b) {
        mNoTouchEvent = b;
    }

    /**
     * 是否需要拦击事件(此方法用于在不使用Android CoordinatorLayout的情况下)
     */
    @Override public void requestIntercept(boolean b) {
        mIntercept = b;
    }

    /**
     * 获取pager层级View的焦点的同样用于控制事件没到达viewpager(此方法用于在不使用Android CoordinatorLayout的情况下)
     */
   @Override public void requestPagerDisallowInterceptTouchEvent(boolean b) {
        KLog.i("scrollableView==" + scrollableView);
        // requestDisallowInterceptTouchEvent is passed up the parent chain, so starting at the
        // scroller reaches the pager above it. Before initialisation the scroller is null and the
        // root is used.
        if (null != scrollableView) {
            scrollableView.requestDisallowInterceptTouchEvent(b);
        } else {
            // 不带有可以滚动的view
            rootViewGroup().requestDisallowInterceptTouchEvent(b);
        }
    }

    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mIntercept ? true : rootViewGroup().onInterceptTouchEvent(ev);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        return mNoTouchEvent ? false : rootViewGroup().onTouchEvent(ev);
    }

    /**
     * Read by the owning layout's onTouchEvent and onInterceptTouchEvent, which keep their flags
     * here instead of in their own fields.
     */
    public boolean ismNoTouchEvent() {
        return mNoTouchEvent;
    }

    public boolean ismIntercept() {
        return mIntercept;
    }
}
