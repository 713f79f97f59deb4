/*
 * A RelativeLayout version of the same Ipager page: all checks and flags go through an
 * IpagerOfficer rooted at this layout. Since the officer only exists after onAttachedToWindow,
 * callers must wait until the layout is attached before using isScrolledToTop or any request
 * method. Re-attaching builds a new officer, which scans the children again on its next
 * isScrolledToTop call.
 */
package com.eltalix.yanxishe.widget.bizvm.playbackuiframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * PagerRelativeLayout <br>
 *
 * 实现判断内容是否已经滑动到最上端
 *
 */
public class PagerRelativeLayout extends RelativeLayout implements Ipager {

    /**
     * Null before the first attach, and a new instance after each attach.
     */
    IpagerOfficer mViewOfficer;

    public PagerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PagerRelativeLayout(Context context) {
        super(context);
    }

    public PagerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    //-------------------------------------------------------------------------------
    //同时具备了Ipager的方法后，则创建ViewOfficer并做"初始化环节"，来实现当前viewgroup可以"当Ipager角色"的内容
    //-------------------------------------------------------------------------------

    private void createViewOfficerAndInit() {
        mViewOfficer = new IpagerOfficer() {
            @Override
            public ViewGroup rootViewGroup() {
                // Resolves to this layout, so the officer scans and dispatches from here.
                return PagerRelativeLayout.this.rootViewGroup();
            }
        };
    }

    @Override public boolean isScrolledToTop() {
        return mViewOfficer.isScrolledToTop();
    }

    @Override public ViewGroup rootViewGroup() {
        return this;
    }

    @Override public void requestNoTouchEvent(boolean b) {
        mViewOfficer.requestNoTouchEvent(b);
    }

    @Override public void requestIntercept(boolean b) {
        mViewOfficer.requestIntercept(b);
    }

    @Override public void requestPagerDisallowInterceptTouchEvent(boolean b) {
        mViewOfficer.requestPagerDisallowInterceptTouchEvent(b);
    }

    @Override public boolean onTouchEvent(MotionEvent event) {
        // The flag lives in the officer; while it is set, returning false hands the gesture back
        // to the parent.
        return mViewOfficer.ismNoTouchEvent() ? false : super.onTouchEvent(event);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the officer's intercept flag is set, the children are cut off from every event.
        return mViewOfficer.ismIntercept() ? true : super.onInterceptTouchEvent(ev);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        createViewOfficerAndInit();
    }
}
