/*
 * Binds the layout matecircle_studying_join_team_item, a FrameLayout root holding one ImageView
 * and two TextViews. inflate with its three arguments inflates the tree, attaches it when asked,
 * and passes it to bind. bind resolves each child by id in a fixed order. The first absent id ends
 * bind with a NullPointerException naming that resource.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyingJoinTeamItemBinding implements ViewBinding {

  @NonNull
  private final FrameLayout rootView;

  /**
   * Filled from the id iv_right_img, so this field's name does not match its layout id.
   */
  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView tvJoinTeam;

  @NonNull
  public final TextView tvJoinTeamIntroduce;

  private MatecircleStudyingJoinTeamItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView rightImage, @NonNull TextView tvJoinTeam,
      @NonNull TextView tvJoinTeamIntroduce) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.tvJoinTeam = tvJoinTeam;
    this.tvJoinTeamIntroduce = tvJoinTeamIntroduce;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleStudyingJoinTeamItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads parent for layout params. Attachment happens in the addView below,
    // so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.matecircle_studying_join_team_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyingJoinTeamItemBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The id searched is iv_right_img, even though the field is called rightImage.
      id = R.id.iv_right_img;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.tv_join_team;
      TextView tvJoinTeam = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTeam == null) {
        break missingId;
      }

      id = R.id.tv_join_team_introduce;
      TextView tvJoinTeamIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinTeamIntroduce == null) {
        break missingId;
      }

      // Reached only when all three children were found. A root that is not a FrameLayout throws
      // ClassCastException here.
      return new MatecircleStudyingJoinTeamItemBinding((FrameLayout) rootView, rightImage,
          tvJoinTeam, tvJoinTeamIntroduce);
    }
    // Names the first absent id's resource in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
