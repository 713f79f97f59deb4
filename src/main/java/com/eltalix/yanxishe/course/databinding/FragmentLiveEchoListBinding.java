/*
 * Binds the fragment_live_echo_list layout to typed fields, so callers reach its app bar,
 * collapsing toolbar, close button, title bar, title text, echo header, list and refresh layout
 * without id lookups. Callers either use inflate, which inflates the layout and hands its root to
 * bind, or call bind on a view that is already inflated. bind resolves each child by id in a fixed
 * order and builds the immutable binding only when all eight are found; otherwise it throws.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.template.widget.SmartRefreshLayout;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.live.widget.LiveEchoHeaderView;

public final class FragmentLiveEchoListBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RelativeLayout layoutTitle;

  @NonNull
  public final LiveEchoHeaderView liveEchoHeaderView;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout rfLayout;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private FragmentLiveEchoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull ImageView ivClose, @NonNull RelativeLayout layoutTitle,
      @NonNull LiveEchoHeaderView liveEchoHeaderView, @NonNull RecyclerView recycleView,
      @NonNull SmartRefreshLayout rfLayout, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.ivClose = ivClose;
    this.layoutTitle = layoutTitle;
    this.liveEchoHeaderView = liveEchoHeaderView;
    this.recycleView = recycleView;
    this.rfLayout = rfLayout;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static FragmentLiveEchoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is always inflated detached and then added by hand when attachToParent is true, so
   * bind receives the layout's own root rather than the parent; parent must be non-null whenever
   * attachToParent is true.
   */
  @NonNull
  public static FragmentLiveEchoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_live_echo_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLiveEchoListBinding bind(@NonNull View rootView) {
    // Every required child must be present; otherwise report the id of the first missing one.
    int id;
    // A break out of this labeled block skips the return and falls through to the error, with id
    // still holding the last id tried; for example, if appbarlayout is found but
    // collapsing_toolbar_layout is not, the message names collapsing_toolbar_layout.
    missingId: {
      id = R.id.appbarlayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layout_title;
      RelativeLayout layoutTitle = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitle == null) {
        break missingId;
      }

      id = R.id.live_echo_header_view;
      LiveEchoHeaderView liveEchoHeaderView = ViewBindings.findChildViewById(rootView, id);
      if (liveEchoHeaderView == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.rf_layout;
      SmartRefreshLayout rfLayout = ViewBindings.findChildViewById(rootView, id);
      if (rfLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when every
      // child was found.
      return new FragmentLiveEchoListBinding((ConstraintLayout) rootView, appBarLayout,
          collapsingToolbarLayout, ivClose, layoutTitle, liveEchoHeaderView, recycleView, rfLayout,
          tvTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
