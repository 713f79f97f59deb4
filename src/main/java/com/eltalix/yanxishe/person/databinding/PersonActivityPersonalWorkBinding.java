/*
 * Implements ViewBinding with a RecyclerView root type; getRoot returns the private rootView
 * field, and the class declares no inflate or bind methods.
 */
package com.eltalix.yanxishe.person.databinding;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityPersonalWorkBinding implements ViewBinding {
  @NonNull
  private RecyclerView rootView;

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }
}
