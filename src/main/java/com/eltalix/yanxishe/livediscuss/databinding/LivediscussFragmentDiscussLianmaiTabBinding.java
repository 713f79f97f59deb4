/*
 * Binds the lianmai tab layout to its FrameLayout root, a RecyclerView and an XSwipeRefreshLayout,
 * each found by id. inflate builds the layout and passes its root to bind. bind checks
 * recyclerView first and then the refresh layout, and returns the holder only when both exist.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;

/**
 * 组件 - 连麦
 */

public final class LivediscussFragmentDiscussLianmaiTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Populated from the id sr_refresh, not from an id matching the field name, so renaming that id
   * in the layout means changing bind.
   */
  @NonNull
  public final XSwipeRefreshLayout refreshLayout;

  private LivediscussFragmentDiscussLianmaiTabBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull XSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussLianmaiTabBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. When attachToParent is
    // true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_lianmai_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussLianmaiTabBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Checked after recyclerView, so if both ids are absent only recyclerView is reported.
      id = R.id.sr_refresh;
      XSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new LivediscussFragmentDiscussLianmaiTabBinding((FrameLayout) rootView, recyclerView,
          refreshLayout);
    }
    // Turns the failing int id into its package:type/entry name, for example a name ending in
    // id/sr_refresh when the refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
