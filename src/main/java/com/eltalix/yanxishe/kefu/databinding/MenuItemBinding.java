/*
 * View binding with a LinearLayout root only; getRoot returns the rootView field, and no children
 * are bound.
 */
package com.eltalix.yanxishe.kefu.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MenuItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
