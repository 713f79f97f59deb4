/*
 * Returns the RelativeLayout root field from getRoot, narrowing the ViewBinding return type, and
 * declares no child views.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 用户行为
 */
public final class ChatItemUserActionBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

}
