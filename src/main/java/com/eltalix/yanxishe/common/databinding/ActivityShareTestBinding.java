/*
 * Implements the ViewBinding contract with a ScrollView root, and getRoot hands back the stored
 * rootView field unchanged.
 */
package com.eltalix.yanxishe.common.databinding;

import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityShareTestBinding implements ViewBinding {
  @NonNull
  private ScrollView rootView;

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

}
