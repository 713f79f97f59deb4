/*
 * Holds typed references to the confirm dialog's root ConstraintLayout, its two buttons and its
 * title text. A caller gets an instance from inflate, which builds the view tree from
 * R.layout.discuss_room_v2_dialog_confirm and passes the root to bind. bind looks up each child by
 * id and builds the object only when all three are found. All fields are final, so the references
 * cannot be reassigned after construction.
 */
package com.eltalix.yanxishe.discussroom.databinding;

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

import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2DialogConfirmBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnOk;

  @NonNull
  public final TextView tvTitle;

  private DiscussRoomV2DialogConfirmBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCancel, @NonNull Button btnOk, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnOk = btnOk;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2DialogConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflated layout root as the returned view, so bind searches that
    // root and not the parent; attaching is done afterwards by addView only when requested.
    View root = inflater.inflate(R.layout.discuss_room_v2_dialog_confirm, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DiscussRoomV2DialogConfirmBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view and reports its id.
    int id;
    missingId: {
      // btnCancel is found under the id btn_cancle, so this lookup must change if that layout id
      // is renamed.
      id = R.id.btn_cancle;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast needs the layout root to be a ConstraintLayout; any other root type fails here
      // with a ClassCastException, not the missing-view message.
      return new DiscussRoomV2DialogConfirmBinding((ConstraintLayout) rootView, btnCancel, btnOk,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
