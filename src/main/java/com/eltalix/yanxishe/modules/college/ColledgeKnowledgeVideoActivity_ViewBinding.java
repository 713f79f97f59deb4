/*
 * Binds seven views of the activity's layout to its fields, sends clicks on the immediate-play
 * image to the activity's expandAppBar, and undoes both on unbind. The constructor fills the
 * target fields top to bottom, and a missing id makes Utils throw before the later fields are set.
 * The clicked view is kept in viewSource so that unbind can remove its listener after the fields
 * are nulled. Unbind clears target first, so a second call throws.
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
import com.eltalix.yanxishe.modules.course.replay.screen.widget.ScreenRelativeLayout;

public class ColledgeKnowledgeVideoActivity_ViewBinding implements Unbinder {
  private ColledgeKnowledgeVideoActivity target;

  /**
   * Holds the immediate-play image only so that unbind can detach its click listener.
   */
  private View viewSource;

  public ColledgeKnowledgeVideoActivity_ViewBinding(final ColledgeKnowledgeVideoActivity target, View source) {
    this.target = target;

    View view;
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);
    target.contentContainer = Utils.findRequiredViewAsType(source, R.id.fl_content_container, "field 'mFlContentContainer'", FrameLayout.class);
    // The view is found as a plain View first, so the same instance is cast into the field and
    // also gets the listener; the quoted text appears only in the exception if the id is missing.
    view = Utils.findRequiredView(source, R.id.img_immediate_play, "field 'mImgImmediatePlay' and method 'onImmediatePlayButtonClicked'");
    target.immediatePlayView = Utils.castView(view, R.id.img_immediate_play, "field 'mImgImmediatePlay'", ImageView.class);
    viewSource = view;
    // The debouncing listener drops a click that arrives before the main thread has re-enabled
    // clicks after the previous one, so a fast double tap calls expandAppBar once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.expandAppBar();
      }
    });
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.screenLayout = Utils.findRequiredViewAsType(source, R.id.screenrelativelayout, "field 'mScreenRelativeLayout'", ScreenRelativeLayout.class);
  }

  @Override
  public void unbind() {
    ColledgeKnowledgeVideoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoContainer = null;
    target.contentContainer = null;
    target.immediatePlayView = null;
    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.screenLayout = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
