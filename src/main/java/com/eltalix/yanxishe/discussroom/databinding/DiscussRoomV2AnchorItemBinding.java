/*
 * Wraps a view tree whose FrameLayout root holds one DiscussRoomV2AnchorView under
 * R.id.anchorView. There is no inflate method, so callers inflate the layout themselves and pass
 * the root to bind. bind finds that child and either returns the binding or throws with the ID's
 * resource name.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomV2AnchorView;

public final class DiscussRoomV2AnchorItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final DiscussRoomV2AnchorView anchorView;

  private DiscussRoomV2AnchorItemBinding(@NonNull FrameLayout rootView,
      @NonNull DiscussRoomV2AnchorView anchorView) {
    this.rootView = rootView;
    this.anchorView = anchorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must be a FrameLayout; the cast runs only after the child is found, so a missing
   * anchorView is reported first.
   */
  @NonNull
  public static DiscussRoomV2AnchorItemBinding bind(@NonNull View rootView) {
    // Looks up the required child; if missing, it is reported by its resource name.
    int id;
    missingId: {
      id = R.id.anchorView;
      DiscussRoomV2AnchorView anchorView = ViewBindings.findChildViewById(rootView, id);
      if (anchorView == null) {
        break missingId;
      }

      return new DiscussRoomV2AnchorItemBinding((FrameLayout) rootView, anchorView);
    }
    // Produces "Missing required view with ID: " followed by the package:type/entry name of
    // R.id.anchorView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
