/*
 * ViewBinding whose root is an ImageView; getRoot returns the private root field typed as
 * ImageView for callers.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemReplayPptBinding implements ViewBinding {
  @NonNull
  private ImageView root;

  @Override
  @NonNull
  public ImageView getRoot() {
    return root;
  }
}
