/*
 * Connects the activity to its layout by storing nine views in its fields. Clicks on the
 * immediate-play image call onImmediatePlayButtonClicked, and clicks on the buy-course view call
 * onBuyCourse. The two clicked views are kept in viewSource and viewSource1 so that unbind can
 * remove exactly those listeners. Unbind drops the target reference first, then clears every
 * field, then detaches both listeners, and it throws if the binding was already cleared.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.modules.college.weight.CourseBuyView;
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;
import com.eltalix.yanxishe.modules.discuss.widget.CommentView;

public class ColledgeTitleDetailWithVideoActivity_ViewBinding implements Unbinder {
  private ColledgeTitleDetailWithVideoActivity target;

  /**
   * The immediate-play image, kept here so that its listener can be removed on unbind.
   */
  private View viewSource;

  /**
   * The buy-course view, kept for the same reason.
   */
  private View viewSource1;

  public ColledgeTitleDetailWithVideoActivity_ViewBinding(final ColledgeTitleDetailWithVideoActivity target,
      View source) {
    this.target = target;

    View view;
    target.mFlVideoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    target.mFlContentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'mFlContentContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.img_immediate_play, "field 'mImgImmediatePlay' and method 'onImmediatePlayButtonClicked'");
    target.mImgImmediatePlay = Utils.castView(view, R.id.img_immediate_play, "field 'mImgImmediatePlay'", ImageView.class);
    viewSource = view;
    // Debounced: a second click that comes before the main thread re-enables clicks is ignored, so
    // a fast double tap starts playback only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImmediatePlayButtonClicked();
      }
    });
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.mScreenRelativeLayout = Utils.findRequiredViewAsType(source, R.id.screenrelativelayout, "field 'mScreenRelativeLayout'", ScreenRelativeLayout.class);
    // Found as a View and then cast to CourseBuyView; a view of any other type under this id makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.tv_buy_course, "field 'mTvBuyCourse' and method 'onBuyCourse'");
    target.mTvBuyCourse = Utils.castView(view, R.id.tv_buy_course, "field 'mTvBuyCourse'", CourseBuyView.class);
    viewSource1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBuyCourse();
      }
    });
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment_college, "field 'mCommentView'", CommentView.class);
  }

  @Override
  public void unbind() {
    ColledgeTitleDetailWithVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFlVideoContainer = null;
    target.mFlContentContainer = null;
    target.mImgImmediatePlay = null;
    target.mToolbar = null;
    target.mCollapsingToolbar = null;
    target.mAppBarLayout = null;
    target.mScreenRelativeLayout = null;
    target.mTvBuyCourse = null;
    target.mCommentView = null;

    // Removing the listeners stops these views from referencing the anonymous listeners, which
    // hold the activity through the captured target.
    viewSource.setOnClickListener(null);
    viewSource = null;
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
  }
}
