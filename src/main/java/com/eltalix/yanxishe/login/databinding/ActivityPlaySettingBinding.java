/*
 * View binding for a LinearLayout-rooted layout; getRoot simply hands back the stored rootView
 * field.
 */
package com.eltalix.yanxishe.login.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ActivityPlaySettingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
