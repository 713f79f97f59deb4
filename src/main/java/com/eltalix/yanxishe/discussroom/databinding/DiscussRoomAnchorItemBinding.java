/*
 * Binds a layout whose root is a DiscussRoomAnchorView: both inflate overloads inflate the layout
 * and call bind, which checks and casts the root into a new binding that getRoot returns.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorView;

public final class DiscussRoomAnchorItemBinding implements ViewBinding {
  @NonNull
  private final DiscussRoomAnchorView rootView;

  private DiscussRoomAnchorItemBinding(@NonNull DiscussRoomAnchorView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DiscussRoomAnchorView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomAnchorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussRoomAnchorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand below; passing parent here still lets it supply layout params, and
    // a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.discuss_room_anchor_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomAnchorItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a DiscussRoomAnchorView.
    return new DiscussRoomAnchorItemBinding((DiscussRoomAnchorView) rootView);
  }
}
