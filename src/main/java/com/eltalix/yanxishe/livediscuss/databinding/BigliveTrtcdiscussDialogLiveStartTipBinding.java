/*
 * Binds the live-start tip dialog layout, which needs a single confirm TextView under a
 * ConstraintLayout root. inflate builds the layout and passes it to bind. bind finds the button by
 * id or throws naming it.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.livediscuss.R;

public final class BigliveTrtcdiscussDialogLiveStartTipBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView btnConfirm;

  private BigliveTrtcdiscussDialogLiveStartTipBinding(@NonNull ConstraintLayout rootView, @NonNull TextView btnConfirm) {
    this.rootView = rootView;
    this.btnConfirm = btnConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLiveStartTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLiveStartTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, so the parent, when given, contributes only layout params; attaching is
    // done explicitly below.
    View root = inflater.inflate(R.layout.biglive_trtcdiscuss_dialog_live_start_tip, parent, false);
    // Requesting attachment with a null parent throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigliveTrtcdiscussDialogLiveStartTipBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break here can only mean btn_confirm is missing, and id already holds it
    // for the message.
    missingId: {
      id = R.id.btn_confirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new BigliveTrtcdiscussDialogLiveStartTipBinding((ConstraintLayout) rootView, btnConfirm);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
