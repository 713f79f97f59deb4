/*
 * Implements ViewBinding with a LinearLayout root; getRoot returns the private root field typed as
 * LinearLayout.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemScheduleTitleBinding implements ViewBinding {
  @NonNull
  private LinearLayout root;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }
}
