/*
 * Implements ViewBinding with a TextView field as its root, returned by getRoot; no child views or
 * factory methods.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TabUserCenterBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
