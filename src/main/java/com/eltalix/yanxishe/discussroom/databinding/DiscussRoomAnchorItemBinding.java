package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.discussroom.widget.DiscussRoomAnchorView;

/**
 * View binding for an anchor item; the root is itself a DiscussRoomAnchorView.
 */
public final class DiscussRoomAnchorItemBinding implements ViewBinding {
  @NonNull
  private DiscussRoomAnchorView rootView;

  @Override
  @NonNull
  public DiscussRoomAnchorView getRoot() {
    return rootView;
  }
}
