/*
 * Looks up the activity's views in the given root by resource ID, stores them in the activity's
 * fields, and hooks the play image to onImmediatePlayButtonClicked through a debouncing click
 * listener. The constructor does all binding in one pass. unbind undoes it exactly once, clearing
 * the activity's fields and detaching the listener; a second call throws.
 */
package com.eltalix.yanxishe.modules.company.replay;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class CompanyVideoReplayActivity_ViewBinding implements Unbinder {
  private CompanyVideoReplayActivity activity;

  /**
   * Kept only so unbind can detach the click listener from the same view after the activity's
   * fields have been cleared.
   */
  private View playButtonView;

  public CompanyVideoReplayActivity_ViewBinding(final CompanyVideoReplayActivity activity,
                                                View view) {
    this.activity = activity;

    // Each required lookup throws if the ID is missing from the layout or the view is of another
    // type, so a layout change fails here at bind time rather than later as a null field.
    activity.mFlVideoContainer = Utils.findRequiredViewAsType(view, R.id.fl_video_container, "field 'mFlVideoContainer'",
            FrameLayout.class);
    activity.mFlContentContainer = Utils.findRequiredViewAsType(view, R.id.fl_content_container, "field 'mFlContentContainer'",
            FrameLayout.class);
    // The description names both the field and the click method, so a missing view reports both
    // uses; the plain View is kept for the listener and then cast to ImageView for the field.
    View playButton = Utils.findRequiredView(view, R.id.img_immediate_play, "field 'mImgImmediatePlay' and method 'onImmediatePlayButtonClicked'");
    activity.mImgImmediatePlay = Utils.castView(playButton, R.id.img_immediate_play, "field 'mImgImmediatePlay'", ImageView.class);
    playButtonView = playButton;
    // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap does not start
    // playback twice.
    playButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onImmediatePlayButtonClicked();
      }
    });
    activity.mToolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    activity.mCollapsingToolbar = Utils.findRequiredViewAsType(view, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'",
            CollapsingToolbarLayout.class);
    activity.mAppBarLayout = Utils.findRequiredViewAsType(view, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    activity.mScreenRelativeLayout = Utils.findRequiredViewAsType(view, R.id.screenrelativelayout, "field 'mScreenRelativeLayout'",
            ScreenRelativeLayout.class);
    activity.mSmartTab = Utils.findRequiredViewAsType(view, R.id.id_stickynavlayout_indicator, "field 'mSmartTab'",
            SmartTabLayout.class);
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.id_stickynavlayout_viewpager, "field 'mViewPager'",
            ViewPager.class);
    activity.emptyLayout = Utils.findRequiredViewAsType(view, R.id.layout_video_replay_empty, "field 'emptyLayout'",
            RelativeLayout.class);
    // Bound as a plain View, so no type cast is checked for this field.
    activity.mGuideReplayBackTip = Utils.findRequiredView(view, R.id.guide_replay_back_tip, "field 'mGuideReplayBackTip'");
  }

  @Override
  public void unbind() {
    CompanyVideoReplayActivity activity = this.activity;
    // A null activity means unbind already ran; the second call fails loudly instead of doing
    // nothing.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Cleared first so the binding no longer holds the activity.
    this.activity = null;

    activity.mFlVideoContainer = null;
    activity.mFlContentContainer = null;
    activity.mImgImmediatePlay = null;
    activity.mToolbar = null;
    activity.mCollapsingToolbar = null;
    activity.mAppBarLayout = null;
    activity.mScreenRelativeLayout = null;
    activity.mSmartTab = null;
    activity.mViewPager = null;
    activity.emptyLayout = null;
    activity.mGuideReplayBackTip = null;

    // Removes the listener, which captures the activity, so the play view no longer refers to it.
    playButtonView.setOnClickListener(null);
    playButtonView = null;
  }
}
