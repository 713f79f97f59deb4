/*
 * Implements ViewBinding for a LinearLayout-rooted layout, and getRoot hands back the private
 * rootView field as it stands.
 */
package com.eltalix.yanxishe.commentlib.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class WidgetCommentEmptyViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
