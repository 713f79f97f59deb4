/*
 * Binds a dialog layout that holds a cancel button, an ok button and a title text under a
 * ConstraintLayout root. inflate creates the view tree and passes it to bind. bind looks up each
 * child by id in a fixed order and builds the binding only when all three are found. Otherwise it
 * throws, naming the first id that is missing.
 */
package com.eltalix.yanxishe.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.common.R;

public final class MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView titleText;

  private MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button cancelButton, @NonNull Button okButton,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false so the parent only supplies layout params.
    // addView attaches it below, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.matecircle_dialog_my_studying_remove_course_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding bind(
      @NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For
    // example, if btn_cancle is found but btn_ok is not, the exception names the resource for
    // btn_ok and tv_title is never searched.
    missingId: {
      id = R.id.btn_cancle;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which throws ClassCastException if the view has
      // another type.
      return new MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding((ConstraintLayout) rootView, cancelButton,
          okButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
