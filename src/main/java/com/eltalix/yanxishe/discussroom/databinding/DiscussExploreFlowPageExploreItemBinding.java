/*
 * Binds the explore-flow page item, a FrameLayout root holding one ExploreFlowItemView, to a typed
 * field; both inflate overloads inflate the layout and pass its root to bind, which requires that
 * view or throws.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.exploreflowpage.widget.ExploreFlowItemView;

public final class DiscussExploreFlowPageExploreItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExploreFlowItemView exploreFlowItemView;

  private DiscussExploreFlowPageExploreItemBinding(@NonNull FrameLayout rootView, @NonNull ExploreFlowItemView exploreFlowItemView) {
    this.rootView = rootView;
    this.exploreFlowItemView = exploreFlowItemView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussExploreFlowPageExploreItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussExploreFlowPageExploreItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the item root rather than parent while parent still supplies layout
    // params; attachToParent true then adds it by hand, so it needs a non-null parent.
    View root = inflater.inflate(R.layout.discuss_explore_flow_page_explore_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussExploreFlowPageExploreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup searches the root's descendants; a view with this id that is not an
      // ExploreFlowItemView fails the assignment's cast with ClassCastException instead of
      // returning null.
      id = R.id.explore_flow_item_view;
      ExploreFlowItemView exploreFlowItemView = ViewBindings.findChildViewById(rootView, id);
      if (exploreFlowItemView == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new DiscussExploreFlowPageExploreItemBinding((FrameLayout) rootView, exploreFlowItemView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
