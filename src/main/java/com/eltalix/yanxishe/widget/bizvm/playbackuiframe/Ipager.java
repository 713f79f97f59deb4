package com.eltalix.yanxishe.widget.bizvm.playbackuiframe;

import android.view.ViewGroup;

/**
 * 1.提供scroll到最上端的判断 2.提供控制touch事件的方法
 */
public interface Ipager {
    /**
     * 用于限制监听遍历到的view层级，默认6层
     */
    public static final int LAYER_COUNTS_MAX = 6;

    /**
     * 页面的跟viewgroup,主要用于分发touchevent
     */
    public ViewGroup rootViewGroup();

    /**
     * 判断内容是否已经滑动到最上端
     * @return 是否已经滑动到最上端
     */
    public boolean isScrolledToTop();

    /**
     * 是否阻止事件通过(UI层面不可用)
     */
    public void requestNoTouchEvent(boolean b);

    /**
     * 是否需要拦击事件(此方法用于在不使用Android CoordinatorLayout的情况下)
     */
    public void requestIntercept(boolean b);

    /**
     * 获取pager层级View的焦点的同样用于控制事件没到达viewpager(此方法用于在不使用Android CoordinatorLayout的情况下)
     */
    public void requestPagerDisallowInterceptTouchEvent(boolean b);
}
