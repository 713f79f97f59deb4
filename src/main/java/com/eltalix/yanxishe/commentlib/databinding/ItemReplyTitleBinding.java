/*
 * Implements the ViewBinding contract with a RelativeLayout root, and getRoot returns whatever the
 * private rootView field holds.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemReplyTitleBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
