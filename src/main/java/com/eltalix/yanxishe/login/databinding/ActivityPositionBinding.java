/*
 * View binding for a layout whose root view is a RecyclerView; getRoot returns the stored rootView
 * field.
 */
package com.eltalix.yanxishe.login.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityPositionBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
