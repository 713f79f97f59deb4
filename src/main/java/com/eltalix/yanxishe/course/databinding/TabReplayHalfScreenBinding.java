/*
 * Implements ViewBinding whose root is the project's TabTextView, typed as such so that callers of
 * getRoot() can use it without a cast.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.course.replay.widget.TabTextView;

public final class TabReplayHalfScreenBinding implements ViewBinding {
  @NonNull
  private TabTextView rootView;

  @Override
  @NonNull
  public TabTextView getRoot() {
    return rootView;
  }

}
