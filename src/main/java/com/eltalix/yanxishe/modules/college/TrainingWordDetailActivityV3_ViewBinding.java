/*
 * Connects TrainingWordDetailActivityV3's @BindView fields to views found in source, and wires
 * rl_thum and rl_comment to onLlThumClicked and onLlCommentClicked. unbind reverses all of this
 * and may run only once.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.eltalix.yanxishe.R;

public class TrainingWordDetailActivityV3_ViewBinding implements Unbinder {
  private TrainingWordDetailActivityV3 target;

  private View thumView;

  private View commentView;

  public TrainingWordDetailActivityV3_ViewBinding(final TrainingWordDetailActivityV3 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an exception naming the field when the id is not in the layout,
    // so a layout change breaks binding at once.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_rooter, "field 'mRootView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", FrameLayout.class);
    target.mLlPannel = Utils.findRequiredViewAsType(source, R.id.ll_pannel, "field 'mLlPannel'", LinearLayout.class);
    // rl_thum is both a field and a click target. thumView keeps it so unbind can detach its
    // listener after the field is nulled.
    view = Utils.findRequiredView(source, R.id.rl_thum, "field 'mRlThum' and method 'onLlThumClicked'");
    target.mRlThum = Utils.castView(view, R.id.rl_thum, "field 'mRlThum'", RelativeLayout.class);
    thumView = view;
    // A debouncing listener, so a burst of rapid taps reaches onLlThumClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlThumClicked();
      }
    });
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment' and method 'onLlCommentClicked'");
    target.mRlComment = Utils.castView(view, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlCommentClicked();
      }
    });
  }

  @Override
  public void unbind() {
    TrainingWordDetailActivityV3 target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mTvTitle = null;
    target.mTabs = null;
    target.mViewpager = null;
    target.mRlBottom = null;
    target.mLlPannel = null;
    target.mRlThum = null;
    target.mTvPraise = null;
    target.mRlComment = null;

    // Detaches both click listeners so the handlers no longer reach the activity.
    thumView.setOnClickListener(null);
    thumView = null;
    commentView.setOnClickListener(null);
    commentView = null;
  }
}
