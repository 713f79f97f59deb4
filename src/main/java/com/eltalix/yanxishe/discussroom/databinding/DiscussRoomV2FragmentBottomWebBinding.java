/*
 * Holds typed references to the bottom web panel's root ConstraintLayout, a close ImageView, two
 * FrameLayout containers and two plain Views. inflate creates the tree from
 * R.layout.discuss_room_v2_fragment_bottom_web and passes its root to bind. bind checks the five
 * children in order and returns an instance only when each is present; otherwise it throws naming
 * the first one missing. The FrameLayout fields are containers the caller can fill; this class
 * adds no children to them.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2FragmentBottomWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final FrameLayout layout;

  @NonNull
  public final FrameLayout layoutBottom;

  @NonNull
  public final View topLine;

  @NonNull
  public final View vTop;

  private DiscussRoomV2FragmentBottomWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull FrameLayout layout, @NonNull FrameLayout layoutBottom,
      @NonNull View topLine, @NonNull View vTop) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layout = layout;
    this.layoutBottom = layoutBottom;
    this.topLine = topLine;
    this.vTop = vTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2FragmentBottomWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so bind works on the layout root; if attachToParent is true, the root is
    // added to parent afterwards.
    View root = inflater.inflate(R.layout.discuss_room_v2_fragment_bottom_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2FragmentBottomWebBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The container bound to the field named layout is found under the id R.id.layout.
      id = R.id.layout;
      FrameLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_bottom;
      FrameLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      // topLine and vTop are typed as plain View, so any widget class declared with these ids
      // satisfies the lookup.
      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.v_top;
      View vTop = ViewBindings.findChildViewById(rootView, id);
      if (vTop == null) {
        break missingId;
      }

      // All five arguments are non-null here; the root must be a ConstraintLayout for the cast.
      return new DiscussRoomV2FragmentBottomWebBinding((ConstraintLayout) rootView, ivClose, layout,
          layoutBottom, topLine, vTop);
    }
    // id still holds the failing lookup; for example, if top_line is missing, the message names it
    // and v_top is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
