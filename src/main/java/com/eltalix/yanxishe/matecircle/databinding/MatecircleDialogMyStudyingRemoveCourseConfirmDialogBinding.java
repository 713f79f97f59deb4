/*
 * Binds the remove-course confirmation dialog layout: a ConstraintLayout root with a cancel
 * button, a confirm button and a title TextView, exposed as final fields. inflate builds the view
 * tree and hands its root to bind. bind resolves the three children by id in a fixed order. It
 * then either returns a complete binding or throws for the first child it cannot find.
 */
package com.eltalix.yanxishe.matecircle.databinding;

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

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final TextView titleText;

  private MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button cancelButton,
      @NonNull Button confirmButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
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
    // Inflated unattached so the returned root is the dialog layout itself; a given parent only
    // shapes layout params, and addView below attaches the root when requested.
    View root = inflater.inflate(R.layout.matecircle_dialog_my_studying_remove_course_confirm_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding bind(
      @NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // btn_cancle feeds cancelButton and btn_ok feeds confirmButton; the lookup order decides
      // which id is reported when several are missing.
      id = R.id.btn_cancle;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new MatecircleDialogMyStudyingRemoveCourseConfirmDialogBinding((ConstraintLayout) rootView,
          cancelButton, confirmButton, titleText);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
