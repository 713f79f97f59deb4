/*
 * Binds the group-manager layout, whose root is itself the SmartRefreshLayout, together with a
 * single RecyclerView child found by id. inflate builds the layout and passes its root to bind.
 * bind returns the holder only when rv_group exists; otherwise it throws a NullPointerException
 * naming that id.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.template.widget.SmartRefreshLayout;
import com.eltalix.yanxishe.livediscuss.R;

public final class LivediscussFragmentDiscussGroupManagerBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvGroup;

  private LivediscussFragmentDiscussGroupManagerBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvGroup) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvGroup = rvGroup;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.livediscuss_fragment_discuss_group_manager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LivediscussFragmentDiscussGroupManagerBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type throws ClassCastException
    // before the rv_group check runs.
    SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_group;
      RecyclerView rvGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvGroup == null) {
        break missingId;
      }

      // refreshLayout and rootView are the same object, so getRoot and the refreshLayout field
      // both return the layout root.
      return new LivediscussFragmentDiscussGroupManagerBinding((SmartRefreshLayout) rootView,
          refreshLayout, rvGroup);
    }
    // Reached only when rv_group is absent, and reports it by resource name, ending in
    // id/rv_group.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
