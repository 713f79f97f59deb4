/*
 * Binds the dialog layout used to type in a start-setting time. It holds a title, an input field,
 * minus and plus icons, and cancel and confirm buttons under a ConstraintLayout root. inflate
 * builds the tree and passes it to bind. bind resolves all six children by id in order and throws
 * at the first one missing. A returned binding therefore has every field set, including the mixed
 * TextView, EditText and ImageView types.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final EditText inputEdit;

  @NonNull
  public final ImageView minusIcon;

  @NonNull
  public final ImageView plusIcon;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView confirmButton;

  private BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText, @NonNull EditText inputEdit, @NonNull ImageView minusIcon, @NonNull ImageView plusIcon, @NonNull TextView cancelButton, @NonNull TextView confirmButton) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.inputEdit = inputEdit;
    this.minusIcon = minusIcon;
    this.plusIcon = plusIcon;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the parent only provides layout params; the optional attach is
    // done by hand after inflation.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_start_setting_input_time_dialog, parent, false);
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each lookup, the value it holds when control breaks out is
    // always the id that failed.
    missingId: {
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.et_input;
      // The found view is cast to the local's declared type; a view under et_input that is not an
      // EditText throws a ClassCastException here rather than reaching the missing-id path.
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.iv_minus;
      // The two icons are ImageViews, unlike the text buttons, so the layout must give iv_minus
      // and iv_plus image views.
      ImageView minusIcon = ViewBindings.findChildViewById(rootView, id);
      if (minusIcon == null) {
        break missingId;
      }

      id = R.id.iv_plus;
      ImageView plusIcon = ViewBindings.findChildViewById(rootView, id);
      if (plusIcon == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.btn_confirm;
      TextView confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; a different top element in the layout fails here.
      return new BigliveTrtcdiscussDialogStartSettingInputTimeDialogBinding((ConstraintLayout) rootView, titleText, inputEdit, minusIcon, plusIcon, cancelButton, confirmButton);
    }
    // For example, a layout lacking iv_plus but having the four views before it stops at that
    // lookup, and the message names iv_plus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
