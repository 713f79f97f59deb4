/*
 * Implements ViewBinding over a CardView root; getRoot returns the rootView field and no child
 * views are bound.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class FragmentEnrollBinding implements ViewBinding {
  @NonNull
  private CardView rootView;

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }
}
