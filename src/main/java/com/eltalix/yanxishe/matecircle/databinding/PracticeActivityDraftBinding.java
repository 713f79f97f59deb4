package com.eltalix.yanxishe.matecircle.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Exposes this layout's root through getRoot, typed as a LinearLayout.
 */
public final class PracticeActivityDraftBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
