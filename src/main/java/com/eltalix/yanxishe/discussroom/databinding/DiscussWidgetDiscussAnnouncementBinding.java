/*
 * Holds the ConstraintLayout root of an announcement widget binding and returns it unchanged from
 * getRoot, as ViewBinding requires.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class DiscussWidgetDiscussAnnouncementBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
