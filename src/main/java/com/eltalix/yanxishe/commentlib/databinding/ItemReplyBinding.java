/*
 * Implements the ViewBinding contract for a RelativeLayout root, and getRoot hands back the stored
 * rootView field unchanged.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemReplyBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
