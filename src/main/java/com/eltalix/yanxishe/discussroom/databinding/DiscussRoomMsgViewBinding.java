/*
 * Exposes a LinearLayout as the root of this view binding, which getRoot returns straight from the
 * field.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscussRoomMsgViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
