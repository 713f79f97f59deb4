/*
 * Implements ViewBinding with a RelativeLayout root, and getRoot returns the value held in the
 * private rootView field.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemReplyEmptyBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
