/*
 * Binds an already inflated view whose ConstraintLayout root holds an ImageView, a
 * RoundWebImageView and four TextViews. The class offers bind but no inflate, so the caller
 * supplies the view tree. bind looks up the six children by id in field order and builds the
 * binding once every one is present. Otherwise it throws a NullPointerException naming the
 * resource of the first absent id.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.matecircle.R;

public final class MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding implements ViewBinding {

  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the id iv_right_img, not from an id matching the field name.
   */
  @NonNull
  public final ImageView rightImage;

  /**
   * Filled from the id iv_team_avatar.
   */
  @NonNull
  public final RoundWebImageView teamAvatar;

  @NonNull
  public final TextView tvRemind;

  @NonNull
  public final TextView tvRemindTip;

  @NonNull
  public final TextView tvTeamName;

  @NonNull
  public final TextView tvType;

  private MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView rightImage,
      @NonNull RoundWebImageView teamAvatar, @NonNull TextView tvRemind,
      @NonNull TextView tvRemindTip, @NonNull TextView tvTeamName, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.teamAvatar = teamAvatar;
    this.tvRemind = tvRemind;
    this.tvRemindTip = tvRemindTip;
    this.tvTeamName = tvTeamName;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view passed in must already be inflated. Its root is cast to ConstraintLayout, and each
   * listed child must exist beneath it.
   */
  @NonNull
  public static MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding bind(
      @NonNull View rootView) {
    // The first missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The search starts with iv_right_img. A failure at any step skips the remaining lookups.
      id = R.id.iv_right_img;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.iv_team_avatar;
      RoundWebImageView teamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teamAvatar == null) {
        break missingId;
      }

      id = R.id.tv_remind;
      TextView tvRemind = ViewBindings.findChildViewById(rootView, id);
      if (tvRemind == null) {
        break missingId;
      }

      id = R.id.tv_remind_tip;
      TextView tvRemindTip = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindTip == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView tvTeamName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeamName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, and a root of any other class throws
      // ClassCastException after every lookup has succeeded.
      return new MatecircleStudyingMyTeamStudyItemTeamNoplanSubitemBinding((ConstraintLayout) rootView,
          rightImage, teamAvatar, tvRemind, tvRemindTip, tvTeamName, tvType);
    }
    // Converts the recorded id into its resource name so the message identifies the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
