/*
 * Implements ViewBinding whose root is the SnackbarLayout nested in TSimpleSnackbar, not the one
 * in TSnackbar; getRoot() returns the rootView field.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.tsnackbar.TSimpleSnackbar.SnackbarLayout;

public final class TsnackbarSimpleLayoutBinding implements ViewBinding {
  @NonNull
  private SnackbarLayout rootView;

  @Override
  @NonNull
  public SnackbarLayout getRoot() {
    return rootView;
  }

}
