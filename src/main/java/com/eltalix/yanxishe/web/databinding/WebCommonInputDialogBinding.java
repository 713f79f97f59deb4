/*
 * Binds the web_common_input_dialog layout to typed fields: a ConstraintLayout root, an EditText
 * for input and a Button to confirm it. inflate creates the views and delegates to bind, which
 * resolves each child by id and fails fast with the resource name of the first one missing.
 */
package com.eltalix.yanxishe.web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.web.R;

public final class WebCommonInputDialogBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final Button okButton;

  private WebCommonInputDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText commentInput, @NonNull Button okButton) {
    this.rootView = rootView;
    this.commentInput = commentInput;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebCommonInputDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and added to parent afterwards only on request; parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.web_common_input_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebCommonInputDialogBinding bind(@NonNull View rootView) {
    int id;
    // Children are checked in order, text field first and button second; a break carries the id
    // that failed, e.g. dialog_tx_ok when only the text field exists.
    missingId: {
      id = R.id.dialog_et_write_comment;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.dialog_tx_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The root view itself must be a ConstraintLayout or this cast throws ClassCastException.
      return new WebCommonInputDialogBinding((ConstraintLayout) rootView, commentInput, okButton);
    }
    // getResourceName turns the numeric id into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
