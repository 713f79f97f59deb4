/*
 * View binding for a dialog layout with cancel and OK buttons plus content and title text. inflate
 * creates the views from the layout resource and hands them to bind. bind resolves all four
 * children by ID before building the binding. Either factory returns a binding whose public fields
 * are all non-null, or it throws.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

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

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * Taken from the child with ID tv_content.
   */
  @NonNull
  public final TextView contentView;

  @NonNull
  public final TextView titleView;

  private BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding(
      @NonNull ConstraintLayout rootView, @NonNull Button cancelButton, @NonNull Button okButton,
      @NonNull TextView contentView, @NonNull TextView titleView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.contentView = contentView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only lends layout params, and the
    // explicit addView below does the attaching.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_confirm_start_discuss_group_dialog, parent, false);
    if (attachToParent) {
      // parent has to be non-null on this path even though it is marked @Nullable, or addView
      // throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding bind(
      @NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // Four lookups run in the order btn_cancle, btn_ok, tv_content, tv_title. If only tv_content
    // is missing, the break leaves id as R.id.tv_content and the message names it.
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

      id = R.id.tv_content;
      TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The binding is built only after every lookup succeeds, and the root must be a
      // ConstraintLayout or the cast throws ClassCastException.
      return new BigliveTrtcdiscussDialogConfirmStartDiscussGroupDialogBinding(
          (ConstraintLayout) rootView, cancelButton, okButton, contentView, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
