/*
 * Holds a RecyclerView as the binding root and returns it from getRoot, so the list itself is the
 * whole layout.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class CommonSimpleListBinding implements ViewBinding {
  @NonNull
  private RecyclerView root;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return root;
  }

}
