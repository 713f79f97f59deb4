/*
 * Gives typed access to nine child views under a ConstraintLayout root: a RoundedImageView, a
 * LinearLayout, an SDAvatarListLayout, an ImageView and five TextViews. inflate inflates without
 * attaching, optionally adds the root to parent, and calls bind. bind looks up each ID in turn and
 * either constructs the binding or throws naming the first missing ID.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.widget.SDAvatarListLayout;
import com.makeramen.roundedimageview.RoundedImageView;

public final class MatecircleWidgetSytafenCourseViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the imported RoundedImageView, so the view under R.id.iv_course_cover must be one, or
   * bind throws ClassCastException.
   */
  @NonNull
  public final RoundedImageView cover;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final SDAvatarListLayout finishAvatarList;

  @NonNull
  public final TextView statusDesc;

  @NonNull
  public final TextView studyProgress;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView finishDesc;

  @NonNull
  public final ImageView watchIcon;

  /**
   * Only bind calls this private constructor, passing watchIcon second to match its lookup order
   * even though watchIcon is the last field; with five TextView parameters a swap would compile
   * silently.
   */
  private MatecircleWidgetSytafenCourseViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RoundedImageView cover, @NonNull ImageView watchIcon,
      @NonNull LinearLayout contentLayout, @NonNull SDAvatarListLayout finishAvatarList,
      @NonNull TextView statusDesc, @NonNull TextView studyProgress, @NonNull TextView teacherName,
      @NonNull TextView title, @NonNull TextView finishDesc) {
    this.rootView = rootView;
    this.cover = cover;
    this.contentLayout = contentLayout;
    this.finishAvatarList = finishAvatarList;
    this.statusDesc = statusDesc;
    this.studyProgress = studyProgress;
    this.teacherName = teacherName;
    this.title = title;
    this.finishDesc = finishDesc;
    this.watchIcon = watchIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MatecircleWidgetSytafenCourseViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives parent only for layout params; attachToRoot false keeps root as the
    // inflated view itself, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.matecircle_widget_sytafen_course_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleWidgetSytafenCourseViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups go cover, watchIcon, contentLayout, the avatar list, then the five TextViews; a null
    // at any step jumps past the return, so later IDs are not checked and only the first missing
    // one is reported.
    missingId: {
      id = R.id.iv_course_cover;
      RoundedImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.iv_watch_icon;
      ImageView watchIcon = ViewBindings.findChildViewById(rootView, id);
      if (watchIcon == null) {
        break missingId;
      }

      id = R.id.layout_course_content;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.team_course_finish_avatarlist;
      SDAvatarListLayout finishAvatarList = ViewBindings.findChildViewById(rootView, id);
      if (finishAvatarList == null) {
        break missingId;
      }

      id = R.id.tv_course_status_des;
      TextView statusDesc = ViewBindings.findChildViewById(rootView, id);
      if (statusDesc == null) {
        break missingId;
      }

      id = R.id.tv_course_study_progress;
      TextView studyProgress = ViewBindings.findChildViewById(rootView, id);
      if (studyProgress == null) {
        break missingId;
      }

      id = R.id.tv_course_teacher;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.tv_course_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_team_course_finish_des;
      TextView finishDesc = ViewBindings.findChildViewById(rootView, id);
      if (finishDesc == null) {
        break missingId;
      }

      // Reached only after all nine lookups returned non-null; the cast needs the root to be a
      // ConstraintLayout.
      return new MatecircleWidgetSytafenCourseViewBinding((ConstraintLayout) rootView, cover,
          watchIcon, contentLayout, finishAvatarList, statusDesc, studyProgress, teacherName, title,
          finishDesc);
    }
    // Turns the int ID into its full resource name so the exception message says which view the
    // inflated layout lacked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
