/*
 * Binds the views of the discuss-manager fragment layout: a RelativeLayout root holding an app bar
 * with a collapsing toolbar, a swipe-refresh layout, a tab strip, a header widget, three text
 * views and a view pager. Callers get an instance from inflate, which builds the layout and hands
 * its root to bind, or from bind directly on a view they already built. bind looks up every
 * required child in a fixed order and throws on the first one that is absent. A returned binding
 * therefore always has all nine public view fields set.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;
import com.eltalix.yanxishe.modules.course.live.trtcdiscuss.widget.TrtcDiscussManagerHeader;
import com.eltalix.yanxishe.widget.ViewPagerFixed;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

/**
 * Each public field is final and set once in the private constructor, so a binding keeps pointing
 * at the same view objects for its whole life.
 */
public final class LivediscussFragmentDiscussManagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appbarlayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  @NonNull
  public final SmartTabLayout stbTab;

  @NonNull
  public final TrtcDiscussManagerHeader trtcDiscussManagerHeader;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvFileManager;

  @NonNull
  public final TextView tvFileUploadAddress;

  @NonNull
  public final ViewPagerFixed viewpager;

  private LivediscussFragmentDiscussManagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appbarlayout, @NonNull CollapsingToolbarLayout collapsingToolbarLayout,
      @NonNull XSwipeRefreshLayout refreshLayout, @NonNull SmartTabLayout stbTab,
      @NonNull TrtcDiscussManagerHeader trtcDiscussManagerHeader, @NonNull TextView tvCopy,
      @NonNull TextView tvFileManager, @NonNull TextView tvFileUploadAddress,
      @NonNull ViewPagerFixed viewpager) {
    this.rootView = rootView;
    this.appbarlayout = appbarlayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.refreshLayout = refreshLayout;
    this.stbTab = stbTab;
    this.trtcDiscussManagerHeader = trtcDiscussManagerHeader;
    this.tvCopy = tvCopy;
    this.tvFileManager = tvFileManager;
    this.tvFileUploadAddress = tvFileUploadAddress;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root gets layout parameters that suit it, while false stops the
    // inflater from attaching it; attaching is done explicitly below instead.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_manager, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is then called on it;
    // with a null parent only false works.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same lookups run whether or not the view was attached, since bind only reads children of
    // root.
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussManagerBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one is reported by name.
    int id;
    // Each failed lookup breaks out of this labelled block, skipping the return and landing on the
    // throw below with id still holding the ID of the view that was not found.
    missingId: {
      id = R.id.appbarlayout;
      // ViewBindings.findChildViewById searches the children of rootView, so these IDs must sit on
      // views beneath the root, not on the root itself.
      AppBarLayout appbarlayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarlayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar_layout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.stb_tab;
      SmartTabLayout stbTab = ViewBindings.findChildViewById(rootView, id);
      if (stbTab == null) {
        break missingId;
      }

      id = R.id.trtcDiscussManagerHeader;
      TrtcDiscussManagerHeader trtcDiscussManagerHeader = ViewBindings.findChildViewById(rootView, id);
      if (trtcDiscussManagerHeader == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_file_manager;
      TextView tvFileManager = ViewBindings.findChildViewById(rootView, id);
      if (tvFileManager == null) {
        break missingId;
      }

      id = R.id.tv_file_upload_address;
      TextView tvFileUploadAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvFileUploadAddress == null) {
        break missingId;
      }

      id = R.id.viewpager;
      ViewPagerFixed viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      // The cast is reached only when all nine lookups succeed, and it requires the root to be a
      // RelativeLayout; any other root type gives a ClassCastException instead of the missing-view
      // error.
      return new LivediscussFragmentDiscussManagerBinding((RelativeLayout) rootView, appbarlayout,
          collapsingToolbarLayout, refreshLayout, stbTab, trtcDiscussManagerHeader, tvCopy,
          tvFileManager, tvFileUploadAddress, viewpager);
    }
    // getResourceName turns the numeric ID into its qualified resource name, so a missing tv_copy
    // yields a message ending in ":id/tv_copy" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
