/*
 * ButterKnife binding for TrainingWordDetailActivityV2: the constructor looks up each required
 * view in source, casts it and assigns it to the activity's field. It also wires rl_thum and
 * rl_comment to onLlThumClicked and onLlCommentClicked through debouncing click listeners. unbind
 * reverses this once: it nulls the fields, detaches both listeners and drops its own references,
 * and a second call throws IllegalStateException.
 */
package com.eltalix.yanxishe.modules.training2;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class TrainingWordDetailActivityV2_ViewBinding implements Unbinder {
  private TrainingWordDetailActivityV2 target;

  /**
   * Kept so unbind can detach the click listener after the activity's field is nulled.
   */
  private View viewRlThum;

  private View viewRlComment;

  @UiThread
  public TrainingWordDetailActivityV2_ViewBinding(final TrainingWordDetailActivityV2 target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout.
    target.mRootView = Utils.findRequiredView(source, R.id.rl_rooter, "field 'mRootView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabs'", TabLayout.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", FrameLayout.class);
    target.mLlPannel = Utils.findRequiredViewAsType(source, R.id.ll_pannel, "field 'mLlPannel'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_thum, "field 'mRlThum' and method 'onLlThumClicked'");
    target.mRlThum = Utils.castView(view, R.id.rl_thum, "field 'mRlThum'", RelativeLayout.class);
    viewRlThum = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, so rapid taps run the
    // handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlThumClicked();
      }
    });
    target.mTvPraise = Utils.findRequiredViewAsType(source, R.id.tv_praise, "field 'mTvPraise'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_comment, "field 'mRlComment' and method 'onLlCommentClicked'");
    target.mRlComment = Utils.castView(view, R.id.rl_comment, "field 'mRlComment'", RelativeLayout.class);
    viewRlComment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLlCommentClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrainingWordDetailActivityV2 target = this.target;
    // target doubles as the bound flag; it is cleared before the fields so a repeat call throws.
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

    // Detaching the listeners stops later clicks from calling into the unbound activity.
    viewRlThum.setOnClickListener(null);
    viewRlThum = null;
    viewRlComment.setOnClickListener(null);
    viewRlComment = null;
  }
}
