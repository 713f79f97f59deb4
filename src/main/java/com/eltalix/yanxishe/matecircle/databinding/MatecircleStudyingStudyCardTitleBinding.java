/*
 * Binds a card title layout: a ConstraintLayout root with two TextViews, rightMoreText and
 * titleText. Callers inflate the view themselves and pass it to bind. bind finds tv_right_more,
 * then tv_title, and either returns the binding or throws naming the first one that is absent.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyingStudyCardTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView rightMoreText;

  @NonNull
  public final TextView titleText;

  private MatecircleStudyingStudyCardTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView rightMoreText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.rightMoreText = rightMoreText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyingStudyCardTitleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_right_more;
      TextView rightMoreText = ViewBindings.findChildViewById(rootView, id);
      if (rightMoreText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout.
      return new MatecircleStudyingStudyCardTitleBinding((ConstraintLayout) rootView,
          rightMoreText, titleText);
    }
    // If both ids are absent, only tv_right_more is reported, because it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
