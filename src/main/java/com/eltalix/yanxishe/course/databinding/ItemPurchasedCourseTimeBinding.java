/*
 * ViewBinding for a CardView-rooted layout; getRoot returns the private root field, so callers
 * receive a CardView directly.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

public final class ItemPurchasedCourseTimeBinding implements ViewBinding {
  @NonNull
  private CardView root;

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }
}
