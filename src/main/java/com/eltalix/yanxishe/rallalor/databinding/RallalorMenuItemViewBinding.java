/*
 * Implements ViewBinding with a RelativeLayout root and no child views; getRoot returns the
 * rootLayout field.
 */
package com.eltalix.yanxishe.rallalor.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class RallalorMenuItemViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootLayout ;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootLayout ;
  }


}
