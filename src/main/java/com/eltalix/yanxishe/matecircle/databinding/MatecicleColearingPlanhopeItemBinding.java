/*
 * Keeps a layout whose root is a single TextView and returns that view from getRoot, the
 * ViewBinding method.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MatecicleColearingPlanhopeItemBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
