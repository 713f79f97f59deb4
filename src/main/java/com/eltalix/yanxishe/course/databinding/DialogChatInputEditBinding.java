/*
 * Binds a ConstraintLayout-rooted comment input dialog with one EditText and one Button. inflate
 * creates it from dialog_chat_input_edit and hands the root to bind. bind requires both children
 * and throws an error naming the first absent ID.
 */
package com.eltalix.yanxishe.course.databinding;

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

import com.eltalix.yanxishe.course.R;

public final class DialogChatInputEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText commentInput;

  @NonNull
  public final Button okButton;

  private DialogChatInputEditBinding(@NonNull ConstraintLayout rootView,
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
  public static DialogChatInputEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only for LayoutParams; attaching is done separately so the
    // return value is the layout root.
    View root = inflater.inflate(R.layout.dialog_chat_input_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChatInputEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.dialog_et_write_comment;
      EditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      // Reached only after dialog_et_write_comment was found, so a failure here reports
      // dialog_tx_ok.
      id = R.id.dialog_tx_ok;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // A root other than a ConstraintLayout throws ClassCastException at this cast, after both
      // lookups succeed.
      return new DialogChatInputEditBinding((ConstraintLayout) rootView, commentInput, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
