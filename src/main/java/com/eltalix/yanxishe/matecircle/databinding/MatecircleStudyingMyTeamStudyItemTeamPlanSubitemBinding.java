/*
 * Holds direct references to the five child views of one team-plan sub-item, found once so callers
 * skip repeated lookups. bind takes an already inflated root and looks up each required ID in a
 * fixed order, stopping at the first one absent. On success it casts the root to ConstraintLayout
 * and passes all views to the private constructor, and getRoot later returns that same root.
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

public final class MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final RoundWebImageView teamAvatar;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final TextView teamName;

  @NonNull
  public final TextView type;

  private MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding(
      @NonNull ConstraintLayout rootView, @NonNull ImageView rightImage,
      @NonNull RoundWebImageView teamAvatar, @NonNull TextView taskTitle,
      @NonNull TextView teamName, @NonNull TextView type) {
    this.rootView = rootView;
    this.rightImage = rightImage;
    this.teamAvatar = teamAvatar;
    this.taskTitle = taskTitle;
    this.teamName = teamName;
    this.type = type;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Callers pass an already inflated root; this class only binds it.
   */
  @NonNull
  public static MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each null lookup breaks out of this labelled block, skipping the return so control reaches
    // the exception with id still set to the missing view's ID.
    missingId: {
      id = R.id.iv_right_img;
      // findChildViewById returns null when no view has the ID; its result is cast to the declared
      // type on assignment, so a view of another class under this ID throws ClassCastException.
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.iv_team_avatar;
      RoundWebImageView teamAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teamAvatar == null) {
        break missingId;
      }

      id = R.id.tv_task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.tv_team_name;
      TextView teamName = ViewBindings.findChildViewById(rootView, id);
      if (teamName == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      return new MatecircleStudyingMyTeamStudyItemTeamPlanSubitemBinding((ConstraintLayout) rootView,
          rightImage, teamAvatar, taskTitle, teamName, type);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
