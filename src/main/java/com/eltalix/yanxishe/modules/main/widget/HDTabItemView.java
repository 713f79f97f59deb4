/*
 * Wraps one TabMain tab cell inflated from a layout; bindTab sets its tag and shows the icon as an
 * image, a remote Lottie or a local Lottie resource. When the wrapped tab reports a load failure,
 * the cell falls back to the default Lottie resource kept from the last bindTab. While attached it
 * listens on RxBus for CourseAddAnimatorEndEvent and plays a shrink-and-restore bounce if its tab
 * carries the dynamic tag.
 */
package com.eltalix.yanxishe.modules.main.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.eltalix.debug.klog.DebugLog;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.main.bean.HDTab;
import com.eltalix.yanxishe.rxbus.event.CourseAddAnimatorEndEvent;
import com.eltalix.yanxishe.widget.TabMain;

import app.event.EventReceiver;
import app.event.RxBus;

public class HDTabItemView extends FrameLayout implements TabMain.OnWrappedFailureListener {

    private TabMain tabView;

    /**
     * Fallback resource from the last bindTab that got past its early return; read by
     * onWrappedFailure.
     */
    private String defaultLottieRes;

    public HDTabItemView(@NonNull Context context) {
        this(context, null);
    }

    public HDTabItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HDTabItemView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.item_tab, this);

        bindViews();
    }

    public void setDotVisible(boolean show) {
        Log.d("HDHomeBottomLayout", "setDotVisible() called with: visible = [" + show + "]");
        tabView.setPointVisibility(show);
    }

    public void setPlayAnimationByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        tabView.setPlayAnimationByTag(tag);
    }

    public void setTabSelectedByTag(String tag) {

        if (TextUtils.isEmpty(tag)) {
            return;
        }

        tabView.setTabSelectedByTag(tag);
    }

    private void bindViews() {
        tabView = findViewById(R.id.cv_tab);
    }

    /**
     * The path's x and y drive scaleX and scaleY together, so the tab shrinks evenly to 80% and
     * returns to full size within 600 ms.
     */
    private void playBounceAnimation() {

        // 动画部分
        Path p = new Path();
        p.moveTo(1, 1);
        // 缩小到 0.8 倍
        p.lineTo(0.8f, 0.8f);
        // 再恢复到原大小
        p.lineTo(1, 1);

        ObjectAnimator bounceAnim = ObjectAnimator.ofFloat(tabView,"scaleX","scaleY",p);
        bounceAnim.setDuration(600);
        bounceAnim.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The check reads the tag set in bindTab, so a cell that was never bound does not bounce.
        RxBus.getInstance().observeEvents(CourseAddAnimatorEndEvent.class)
                .subscribe(new EventReceiver<CourseAddAnimatorEndEvent>() {
                    @Override
                    public void onReceive(CourseAddAnimatorEndEvent event) {

                        if (tabView.getTag() != null && tabView.getTag().toString()
                            .equals("DYNAMIC_TAG")) {
                            playBounceAnimation();
                        }

                    }
                });
    }

    /**
     * A null tab or empty icon returns early, keeping the tag, icon and fallback resource from any
     * earlier bind.
     */
    public void bindTab(HDTab hdTab, String defaultLottieRes) {
        if (hdTab == null || TextUtils.isEmpty(hdTab.getIcon())) {
            return;
        }

        this.defaultLottieRes = defaultLottieRes;

        // 设置 tag 作为 Tab 标识
        tabView.setTag(hdTab.getTag());

        if (org.wordpress.android.util.d.a(hdTab.getIcon())) {
            // 根据配置判断是否是 Lottie 动图
            if (hdTab.isNotLottieFile()) {
                tabView.setImageUrl(hdTab.getIcon());
            } else {
                // The icon URL is passed twice along with a flag for the activity tab; this cell
                // is the failure listener, so a failed load reaches onWrappedFailure.
                tabView.setLottieUrl(hdTab.getIcon(), hdTab.getIcon(), TextUtils.equals(hdTab.getTag(), "H5_TAG"), this);
            }
        } else {
            // Lottie
            tabView.setLotileRes(hdTab.getIcon());
        }
    }

    @Override
    public void onWrappedFailure(TabMain tab) {
        DebugLog.recordSimple("HDTabItemView", "onWrappedFailure() called with: tab = [" + tab + "]");
        if (tab == null || tab.getTag() == null) {
            DebugLog.logWarnFormat("HDTabItemView", "onWrappedFailure: tab or tab.tag == null");
            return;
        }

        // Without a fallback resource the tab keeps whatever the failed load left.
        if (TextUtils.isEmpty(defaultLottieRes)) {
            DebugLog.logWarnFormat("HDTabItemView", "onWrappedFailure: defaultRes == null "
                    + ",tag == " + tab.getTag());
            return;
        }

        tab.setLotileRes(defaultLottieRes);
    }
}
