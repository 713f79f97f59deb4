/*
 * Keeps the RelativeLayout root of its layout and returns it from getRoot; no child views are
 * bound here.
 */
package com.eltalix.yanxishe.login.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class IncludeLoginPhoneV2Binding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
