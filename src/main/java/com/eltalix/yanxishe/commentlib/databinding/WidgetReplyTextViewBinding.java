/*
 * Implements ViewBinding with a RelativeLayout root, and getRoot returns whatever the private
 * rootView field currently holds.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetReplyTextViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
