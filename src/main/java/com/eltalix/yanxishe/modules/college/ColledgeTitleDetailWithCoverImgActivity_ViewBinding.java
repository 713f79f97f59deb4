/*
 * Fills five view fields of the activity from the given root and nulls them again on unbind: the
 * toolbar, the collapsing toolbar, the app bar, the cover image and the main coordinator layout.
 * No click listeners are attached, so unbinding only has to clear fields. Each lookup throws if
 * its id is missing or the view has another type, and any fields set before that point stay set.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class ColledgeTitleDetailWithCoverImgActivity_ViewBinding implements Unbinder {
  private ColledgeTitleDetailWithCoverImgActivity target;

  public ColledgeTitleDetailWithCoverImgActivity_ViewBinding(ColledgeTitleDetailWithCoverImgActivity target, View source) {
    this.target = target;

    // The quoted names are used only in the exception message when a view is missing.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbar'", CollapsingToolbarLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'mAppBarLayout'", AppBarLayout.class);
    target.coverImageView = Utils.findRequiredViewAsType(source, R.id.webimg_topimg, "field 'mWebimgTopimg'", WebImageView.class);
    target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mMainContent'", CoordinatorLayout.class);
  }

  @Override
  public void unbind() {
    ColledgeTitleDetailWithCoverImgActivity target = this.target;
    // Without this check, a second call would fail with a NullPointerException on the first field
    // assignment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.collapsingToolbar = null;
    target.appBarLayout = null;
    target.coverImageView = null;
    target.mainContent = null;
  }
}
