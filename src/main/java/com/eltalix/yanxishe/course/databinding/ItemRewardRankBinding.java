/*
 * View binding whose RelativeLayout root is returned by getRoot, as the ViewBinding interface
 * requires; it holds no child views.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRewardRankBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
