/*
 * Implements ViewBinding with a LinearLayout root type; getRoot returns the private rootView
 * field, and the class declares no inflate or bind methods.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityPersonalWatchBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
