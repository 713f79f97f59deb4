/*
 * View binding whose root is a RelativeLayout; getRoot returns the stored rootView field, and no
 * child views are exposed.
 */
package com.eltalix.yanxishe.kefu.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ChatMessageRecyclerviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
