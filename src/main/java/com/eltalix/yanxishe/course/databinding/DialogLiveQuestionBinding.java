/*
 * Implements ViewBinding with a RelativeLayout root; its only method, getRoot, returns the stored
 * root typed as RelativeLayout.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogLiveQuestionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
