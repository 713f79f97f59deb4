/*
 * Implements ViewBinding whose root is the SnackbarLayout nested in TSnackbar, so getRoot()
 * returns that specific type from the rootView field.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.widget.tsnackbar.TSnackbar.SnackbarLayout;

public final class TsnackbarLayoutBinding implements ViewBinding {
  @NonNull
  private SnackbarLayout rootView;

  @Override
  @NonNull
  public SnackbarLayout getRoot() {
    return rootView;
  }

}
