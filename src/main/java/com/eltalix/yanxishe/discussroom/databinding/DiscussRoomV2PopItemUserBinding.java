/*
 * Gives typed access to a view tree whose root is a ConstraintLayout holding an avatar image and a
 * title text. The static bind call is the only way to build one. It finds each child by id in a
 * fixed order and stops at the first one that is absent, throwing a NullPointerException that
 * names that id. If both are found, it wraps the root and both children.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2PopItemUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView avatar;

  @NonNull
  public final TextView title;

  private DiscussRoomV2PopItemUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView avatar, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2PopItemUserBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so the error names the missing one
    int id;
    missingId: {
      id = R.id.rwebimg_avatar;
      RoundWebImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast needs the passed view itself to be a ConstraintLayout; any other root type fails
      // here with a ClassCastException.
      return new DiscussRoomV2PopItemUserBinding((ConstraintLayout) rootView, avatar, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
