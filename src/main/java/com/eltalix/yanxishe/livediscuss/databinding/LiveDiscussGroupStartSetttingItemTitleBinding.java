/*
 * Binds a title row with two TextViews under a ConstraintLayout root; bind resolves both by ID in
 * order and either builds the binding or throws naming the first absent ID.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class LiveDiscussGroupStartSetttingItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the view with ID tv_item_title.
   */
  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvSubTitle;

  private LiveDiscussGroupStartSetttingItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTitle, @NonNull TextView tvSubTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
    this.tvSubTitle = tvSubTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveDiscussGroupStartSetttingItemTitleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the ID being
    // sought, skipping the return.
    missingId: {
      id = R.id.tv_item_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      return new LiveDiscussGroupStartSetttingItemTitleBinding((ConstraintLayout) rootView,
          tvTitle, tvSubTitle);
    }
    // If both views are missing, only tv_item_title is reported, because lookup stops at the first
    // failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
