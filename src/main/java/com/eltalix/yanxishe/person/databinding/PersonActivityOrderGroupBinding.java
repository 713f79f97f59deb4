/*
 * Implements ViewBinding with a RelativeLayout root type; getRoot returns the private rootView
 * field, and the class declares no inflate or bind methods.
 */
package com.eltalix.yanxishe.person.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityOrderGroupBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
