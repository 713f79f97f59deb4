/*
 * A LinearLayout that acts as an Ipager page by handing the scroll-to-top check and the touch
 * flags to an IpagerOfficer whose root is this layout. The officer is created in
 * onAttachedToWindow, so isScrolledToTop and the request methods must only be called once the
 * layout is attached. Each new attach makes a fresh officer, whose first isScrolledToTop call
 * scans the children again.
 */
package com.eltalix.yanxishe.widget.bizvm.playbackuiframe;

import android.content.Context;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * PagerLinearLayout <br>
 *
 * 实现判断内容是否已经滑动到最上端
 *
 */
public class PagerLinearLayout extends LinearLayout implements Ipager {

    /**
     * Null until the first attach, and replaced on every attach.
     */
    IpagerOfficer mViewOfficer;

    public PagerLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PagerLinearLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public PagerLinearLayout(Context context) {
        super(context);
    }

    public PagerLinearLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    //-------------------------------------------------------------------------------
    //同时具备了Ipager的方法后，则创建ViewOfficer并做"初始化环节"，来实现当前viewgroup可以"当Ipager角色"的内容
    //-------------------------------------------------------------------------------

    private void createViewOfficerAndInit() {
        mViewOfficer = new IpagerOfficer() {
            @Override
            public ViewGroup rootViewGroup() {
                return PagerLinearLayout.this.rootViewGroup();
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
        // Returning false refuses the gesture, so it goes back to the parent views.
        return mViewOfficer.ismNoTouchEvent() ? false : super.onTouchEvent(event);
    }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While the flag is set, every event stops here and the children get none.
        return mViewOfficer.ismIntercept() ? true : super.onInterceptTouchEvent(ev);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Made after super so the view is attached; the tree walk itself waits for the first
        // isScrolledToTop call.
        createViewOfficerAndInit();
    }
}
