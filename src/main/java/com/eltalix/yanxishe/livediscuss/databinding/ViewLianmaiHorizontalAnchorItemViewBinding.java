/*
 * Gives typed, non-null access to five child views under a ConstraintLayout root. The static bind
 * method looks up each child by id in a fixed order and stops at the first one that is absent.
 * Only when all five exist does it call the private constructor, and getRoot then returns the view
 * that was passed to bind.
 */
package com.eltalix.yanxishe.livediscuss.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.livediscuss.R;

public final class ViewLianmaiHorizontalAnchorItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RoundWebImageView userAvatar;

  @NonNull
  public final ImageView userLabel;

  @NonNull
  public final LottieAnimationView volumeAnim;

  @NonNull
  public final TextView identity;

  @NonNull
  public final TextView userName;

  /**
   * identity and userName are both TextViews, so the argument order in bind must match this list,
   * or the two would swap without a compile error.
   */
  private ViewLianmaiHorizontalAnchorItemViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundWebImageView userAvatar, @NonNull ImageView userLabel,
      @NonNull LottieAnimationView volumeAnim, @NonNull TextView identity,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.userAvatar = userAvatar;
    this.userLabel = userLabel;
    this.volumeAnim = volumeAnim;
    this.identity = identity;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLianmaiHorizontalAnchorItemViewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Example: if the first three lookups succeed but tv_identity is absent, id still holds
    // R.id.tv_identity at the break, the views already found are dropped, and the message names
    // that resource.
    missingId: {
      id = R.id.iv_user_avatar;
      RoundWebImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.iv_user_lable;
      ImageView userLabel = ViewBindings.findChildViewById(rootView, id);
      if (userLabel == null) {
        break missingId;
      }

      id = R.id.lottie_volume_anim;
      LottieAnimationView volumeAnim = ViewBindings.findChildViewById(rootView, id);
      if (volumeAnim == null) {
        break missingId;
      }

      id = R.id.tv_identity;
      TextView identity = ViewBindings.findChildViewById(rootView, id);
      if (identity == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ViewLianmaiHorizontalAnchorItemViewBinding((ConstraintLayout) rootView, userAvatar,
          userLabel, volumeAnim, identity, userName);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
