/*
 * Implements ViewBinding for a RelativeLayout-rooted layout; getRoot returns the private root
 * field typed as RelativeLayout for callers.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemSxyScheduleListCardv2Binding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }
}
