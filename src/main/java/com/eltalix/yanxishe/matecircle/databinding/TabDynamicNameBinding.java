/*
 * Implements ViewBinding for a layout made of one TextView; getRoot returns the stored rootView
 * field typed as TextView.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabDynamicNameBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
