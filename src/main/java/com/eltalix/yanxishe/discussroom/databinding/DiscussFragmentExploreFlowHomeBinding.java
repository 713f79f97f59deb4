/*
 * Binds the explore-flow home fragment's layout, a FrameLayout root with the create image, the
 * list and its pull-to-refresh container. inflate hands the inflated root to bind, which resolves
 * create_flow_house, list and refresh_layout in that order and throws on the first one missing, so
 * each field of a built binding is non-null.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.discussroom.R;

public final class DiscussFragmentExploreFlowHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView createFlowHouse;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private DiscussFragmentExploreFlowHomeBinding(@NonNull FrameLayout rootView, @NonNull ImageView createFlowHouse, @NonNull RecyclerView list, @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.createFlowHouse = createFlowHouse;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussFragmentExploreFlowHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussFragmentExploreFlowHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the fragment root rather than parent while parent still supplies layout
    // params; attachToParent true then adds it by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.discuss_fragment_explore_flow_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussFragmentExploreFlowHomeBinding bind(@NonNull View rootView) {
    // id holds the id being looked up, so a failed lookup leaves the block with the missing view's
    // id, e.g. list, for the exception message.
    int id;
    missingId: {
      id = R.id.create_flow_house;
      ImageView createFlowHouse = ViewBindings.findChildViewById(rootView, id);
      if (createFlowHouse == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Reached only when all three views were found; a root that is not a FrameLayout throws
      // ClassCastException here.
      return new DiscussFragmentExploreFlowHomeBinding((FrameLayout) rootView, createFlowHouse, list, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
