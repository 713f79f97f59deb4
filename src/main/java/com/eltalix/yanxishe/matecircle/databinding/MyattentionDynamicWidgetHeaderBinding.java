package com.eltalix.yanxishe.matecircle.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * This class wraps a view with a {@link ViewBinding} from its corresponding xml
 * layout.
 */
public final class MyattentionDynamicWidgetHeaderBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root layout held by this binding; the class exposes no child views.
    return rootView;
  }
}
