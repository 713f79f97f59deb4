/*
 * Exposes the RelativeLayout root of this cover text view binding through the ViewBinding getRoot
 * method.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetCoverTextBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
