/*
 * Keeps the root RelativeLayout of a layout and returns it from getRoot, the single method the
 * ViewBinding interface declares.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class LayoutDynamicAnswerSimpleImageTextBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
