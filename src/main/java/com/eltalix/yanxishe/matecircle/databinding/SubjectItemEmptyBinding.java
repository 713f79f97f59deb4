/*
 * Implements ViewBinding for a RelativeLayout-rooted layout; getRoot returns the rootView field so
 * callers get RelativeLayout without casting.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class SubjectItemEmptyBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
