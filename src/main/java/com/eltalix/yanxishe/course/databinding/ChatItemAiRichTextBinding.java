/*
 * Wraps a ComposeView root, returned by getRoot, so content drawn with Compose sits behind the
 * ViewBinding interface.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

public final class ChatItemAiRichTextBinding implements ViewBinding {
  @NonNull
  private ComposeView root;

  @Override
  @NonNull
  public ComposeView getRoot() {
    return root;
  }

}
