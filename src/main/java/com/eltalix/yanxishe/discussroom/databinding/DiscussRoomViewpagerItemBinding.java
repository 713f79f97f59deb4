package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorPagerView;

/**
 * View binding for a view pager page; the root is itself a DiscussRoomAnchorPagerView.
 */
public final class DiscussRoomViewpagerItemBinding implements ViewBinding {
  @NonNull
  private DiscussRoomAnchorPagerView rootView;

  @Override
  @NonNull
  public DiscussRoomAnchorPagerView getRoot() {
    return rootView;
  }
}
