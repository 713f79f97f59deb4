/*
 * Exposes a RelativeLayout root through getRoot, typed narrowly so callers need no cast, with no
 * child view fields.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 定义了一个相对布局
 */
public final class ChatWidgetUserChatViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout root;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

}
