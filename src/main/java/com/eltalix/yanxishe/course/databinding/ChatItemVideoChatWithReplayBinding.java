/*
 * Exposes a ConstraintLayout root via getRoot, the one method it implements from ViewBinding, and
 * keeps no other view references.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * 带回放的视频聊天
 */
public final class ChatItemVideoChatWithReplayBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout root;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

}
