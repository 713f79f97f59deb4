package com.eltalix.yanxishe.person.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Implements ViewBinding around a LinearLayout root, and getRoot returns the rootView field kept
 * on this instance, without lookup.
 */
public final class PersonDialogFeedUploadBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
