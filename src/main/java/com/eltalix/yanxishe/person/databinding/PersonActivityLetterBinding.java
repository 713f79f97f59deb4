/*
 * Implements ViewBinding with a ConstraintLayout root type; getRoot returns the private rootView
 * field, and the class declares no inflate or bind methods.
 */
package com.eltalix.yanxishe.person.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class PersonActivityLetterBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
