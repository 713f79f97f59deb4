/*
 * Binds a layout whose root is a DiscussRoomAnchorPagerView; each inflate path inflates the layout
 * and goes through bind, which null-checks and casts the root into the binding that getRoot
 * returns.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.discussroom.R;
import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorPagerView;

public final class DiscussRoomViewpagerItemBinding implements ViewBinding {
  @NonNull
  private final DiscussRoomAnchorPagerView rootView;

  private DiscussRoomViewpagerItemBinding(@NonNull DiscussRoomAnchorPagerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DiscussRoomAnchorPagerView getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomViewpagerItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DiscussRoomViewpagerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is applied by hand afterwards; parent still supplies layout params here, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.discuss_room_viewpager_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomViewpagerItemBinding bind(@NonNull View rootView) {
    // @NonNull is only an annotation, so a null view is still caught here and reported under the
    // name rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DiscussRoomViewpagerItemBinding((DiscussRoomAnchorPagerView) rootView);
  }
}
