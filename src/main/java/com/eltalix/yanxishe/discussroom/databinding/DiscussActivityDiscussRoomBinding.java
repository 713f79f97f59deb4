/*
 * Exposes a RelativeLayout as this view binding's root; getRoot is the only ViewBinding method,
 * and it returns the stored field.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DiscussActivityDiscussRoomBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
