/*
 * Stores only a RelativeLayout root in a private field and returns it from getRoot.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PracticeFragmentTrainBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
