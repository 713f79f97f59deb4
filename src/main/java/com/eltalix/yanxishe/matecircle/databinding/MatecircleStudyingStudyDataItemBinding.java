/*
 * Holds the thirteen views of the study-data layout under its ConstraintLayout root: three Groups,
 * three NumIncreaseAnimTextView values with their description TextViews, a percentage TextView, a
 * LinearLayout, and week and total switch TextViews. inflate always inflates without attaching and
 * then calls bind. bind looks up every ID in a fixed order and throws on the first absent one. The
 * constructor's parameter order follows bind's lookup order, not the field order.
 */
package com.eltalix.yanxishe.matecircle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.matecircle.R;
import com.eltalix.yanxishe.modules.studying.widget.NumIncreaseAnimTextView;

public final class MatecircleStudyingStudyDataItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout Group, whose visibility is applied to every view it references, so hiding
   * it hides that whole block.
   */
  @NonNull
  public final Group completeCourseGroup;

  /**
   * Declared as NumIncreaseAnimTextView, so the view under R.id.tv_study_complete_course must be
   * that class or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final NumIncreaseAnimTextView tvStudyCompleteCourse;

  @NonNull
  public final TextView tvStudyCompleteCourseDes;

  @NonNull
  public final Group practiseGroup;

  /**
   * Bound to R.id.tv_switch_total_data; weekDataSwitch is the matching R.id.tv_switch_week_data
   * view.
   */
  @NonNull
  public final TextView totalDataSwitch;

  @NonNull
  public final LinearLayout switchLayout;

  @NonNull
  public final NumIncreaseAnimTextView tvStudyDuration;

  @NonNull
  public final Group studyDurationGroup;

  @NonNull
  public final TextView tvStudyDurationDes;

  /**
   * Bound to R.id.tv_study_over_percentage; the field name drops the tv_study prefix.
   */
  @NonNull
  public final TextView overPercentage;

  @NonNull
  public final NumIncreaseAnimTextView tvStudyPractise;

  @NonNull
  public final TextView tvStudyPractiseDes;

  @NonNull
  public final TextView weekDataSwitch;

  /**
   * Arguments are positional and several share a type, so swapping two TextViews or two counters
   * here would compile yet bind views to the wrong fields; keep the order bind uses.
   */
  private MatecircleStudyingStudyDataItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group completeCourseGroup, @NonNull Group practiseGroup,
      @NonNull Group studyDurationGroup, @NonNull LinearLayout switchLayout,
      @NonNull NumIncreaseAnimTextView tvStudyCompleteCourse, @NonNull TextView tvStudyCompleteCourseDes,
      @NonNull NumIncreaseAnimTextView tvStudyDuration, @NonNull TextView tvStudyDurationDes,
      @NonNull TextView overPercentage, @NonNull NumIncreaseAnimTextView tvStudyPractise,
      @NonNull TextView tvStudyPractiseDes, @NonNull TextView totalDataSwitch,
      @NonNull TextView weekDataSwitch) {
    this.rootView = rootView;
    this.completeCourseGroup = completeCourseGroup;
    this.practiseGroup = practiseGroup;
    this.studyDurationGroup = studyDurationGroup;
    this.switchLayout = switchLayout;
    this.tvStudyCompleteCourse = tvStudyCompleteCourse;
    this.tvStudyCompleteCourseDes = tvStudyCompleteCourseDes;
    this.tvStudyDuration = tvStudyDuration;
    this.tvStudyDurationDes = tvStudyDurationDes;
    this.overPercentage = overPercentage;
    this.tvStudyPractise = tvStudyPractise;
    this.tvStudyPractiseDes = tvStudyPractiseDes;
    this.totalDataSwitch = totalDataSwitch;
    this.weekDataSwitch = weekDataSwitch;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * This is the only inflate overload, so callers always pass a parent and an attach flag. If
   * attachToParent is true, parent must not be null, since addView is called on it.
   */
  @NonNull
  public static MatecircleStudyingStudyDataItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it, while false keeps
    // the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.matecircle_studying_study_data_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatecircleStudyingStudyDataItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in the constructor's parameter order; the first null breaks out with id holding
    // that ID, so only the earliest missing view is reported even if several are absent.
    missingId: {
      id = R.id.group_complete_course;
      Group completeCourseGroup = ViewBindings.findChildViewById(rootView, id);
      if (completeCourseGroup == null) {
        break missingId;
      }

      id = R.id.group_practise;
      Group practiseGroup = ViewBindings.findChildViewById(rootView, id);
      if (practiseGroup == null) {
        break missingId;
      }

      id = R.id.group_study_duration;
      Group studyDurationGroup = ViewBindings.findChildViewById(rootView, id);
      if (studyDurationGroup == null) {
        break missingId;
      }

      id = R.id.ll_switch;
      LinearLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.tv_study_complete_course;
      NumIncreaseAnimTextView tvStudyCompleteCourse = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyCompleteCourse == null) {
        break missingId;
      }

      id = R.id.tv_study_complete_course_des;
      TextView tvStudyCompleteCourseDes = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyCompleteCourseDes == null) {
        break missingId;
      }

      id = R.id.tv_study_duration;
      NumIncreaseAnimTextView tvStudyDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDuration == null) {
        break missingId;
      }

      id = R.id.tv_study_duration_des;
      TextView tvStudyDurationDes = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyDurationDes == null) {
        break missingId;
      }

      id = R.id.tv_study_over_percentage;
      TextView overPercentage = ViewBindings.findChildViewById(rootView, id);
      if (overPercentage == null) {
        break missingId;
      }

      id = R.id.tv_study_practise;
      NumIncreaseAnimTextView tvStudyPractise = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyPractise == null) {
        break missingId;
      }

      id = R.id.tv_study_practise_des;
      TextView tvStudyPractiseDes = ViewBindings.findChildViewById(rootView, id);
      if (tvStudyPractiseDes == null) {
        break missingId;
      }

      id = R.id.tv_switch_total_data;
      TextView totalDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (totalDataSwitch == null) {
        break missingId;
      }

      id = R.id.tv_switch_week_data;
      TextView weekDataSwitch = ViewBindings.findChildViewById(rootView, id);
      if (weekDataSwitch == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new MatecircleStudyingStudyDataItemBinding((ConstraintLayout) rootView,
          completeCourseGroup, practiseGroup, studyDurationGroup, switchLayout,
          tvStudyCompleteCourse, tvStudyCompleteCourseDes, tvStudyDuration, tvStudyDurationDes,
          overPercentage, tvStudyPractise, tvStudyPractiseDes, totalDataSwitch, weekDataSwitch);
    }
    // getResourceName yields the full package:type/entry form of the ID, for example a name ending
    // in id/ll_switch when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
