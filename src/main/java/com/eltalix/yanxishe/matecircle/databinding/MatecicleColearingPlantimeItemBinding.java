/*
 * Implements ViewBinding by handing back a RelativeLayout kept in a private field as the binding's
 * root view.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecicleColearingPlantimeItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
