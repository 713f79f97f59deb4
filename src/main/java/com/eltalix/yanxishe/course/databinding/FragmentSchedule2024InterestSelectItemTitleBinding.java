/*
 * Binds an item layout with a ConstraintLayout root and five required children: a plain View at
 * tv_line and TextViews at tv_select_question, tv_select_title, tv_select_title_tip and tv_skip.
 * bind is the only factory, so the caller inflates the view first. Construction succeeds only when
 * all five children are present.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class FragmentSchedule2024InterestSelectItemTitleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Bound from R.id.tv_line but typed as a plain View, so the layout element may be any view
   * class.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView questionText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView titleTipText;

  @NonNull
  public final TextView skipText;

  /**
   * Private and reached only after bind has found every child, so no field is ever null.
   */
  private FragmentSchedule2024InterestSelectItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull View line, @NonNull TextView questionText, @NonNull TextView titleText,
      @NonNull TextView titleTipText, @NonNull TextView skipText) {
    this.rootView = rootView;
    this.line = line;
    this.questionText = questionText;
    this.titleText = titleText;
    this.titleTipText = titleTipText;
    this.skipText = skipText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups follow the field order; if the first three exist and tv_select_title_tip does not, id
   * is left at R.id.tv_select_title_tip, tv_skip is never searched, and the NullPointerException
   * names the tip view.
   */
  @NonNull
  public static FragmentSchedule2024InterestSelectItemTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.tv_select_question;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.tv_select_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_select_title_tip;
      TextView titleTipText = ViewBindings.findChildViewById(rootView, id);
      if (titleTipText == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView skipText = ViewBindings.findChildViewById(rootView, id);
      if (skipText == null) {
        break missingId;
      }

      return new FragmentSchedule2024InterestSelectItemTitleBinding((ConstraintLayout) rootView,
          line, questionText, titleText, titleTipText, skipText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
