/*
 * Wraps an already-inflated image item, a ConstraintLayout root holding one WebImageView. Only
 * bind is offered, so the caller inflates the view and passes it in.
 */
package com.eltalix.yanxishe.discussroom.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.discussroom.R;

public final class DiscussRoomV2PopItemImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final WebImageView webImage;

  private DiscussRoomV2PopItemImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull WebImageView webImage) {
    this.rootView = rootView;
    this.webImage = webImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscussRoomV2PopItemImageBinding bind(@NonNull View rootView) {
    // The field webImage is found under the id webimg_ai_img, so this lookup must change if that
    // id is renamed.
    int id = R.id.webimg_ai_img;
    WebImageView webImage = ViewBindings.findChildViewById(rootView, id);
    // A missing image view stops binding immediately with an exception that names the id.
    if (webImage == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root passed in must be a ConstraintLayout for this cast to succeed.
    return new DiscussRoomV2PopItemImageBinding((ConstraintLayout) rootView, webImage);
  }
}
