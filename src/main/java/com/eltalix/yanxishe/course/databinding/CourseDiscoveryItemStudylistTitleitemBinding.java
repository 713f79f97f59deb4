/*
 * Binds the title row of a study list: a ConstraintLayout holding a title, an unstudied-course
 * count, and hour and minute text views, each paired with a description text view. Callers either
 * inflate the layout through one of the two inflate overloads, which both end in bind, or pass an
 * already inflated view straight to bind. bind looks up the six text views in a fixed order and
 * returns only when all are present. Otherwise it throws NullPointerException naming the first
 * missing id.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.eltalix.yanxishe.course.R;

public final class CourseDiscoveryItemStudylistTitleitemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView accumulativeTimeHour;

  @NonNull
  public final TextView accumulativeTimeHourDesc;

  @NonNull
  public final TextView accumulativeTimeMinute;

  @NonNull
  public final TextView accumulativeTimeMinuteDesc;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView unstudyCourseCount;

  private CourseDiscoveryItemStudylistTitleitemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView accumulativeTimeHour, @NonNull TextView accumulativeTimeHourDesc,
      @NonNull TextView accumulativeTimeMinute, @NonNull TextView accumulativeTimeMinuteDesc,
      @NonNull TextView title, @NonNull TextView unstudyCourseCount) {
    this.rootView = rootView;
    this.accumulativeTimeHour = accumulativeTimeHour;
    this.accumulativeTimeHourDesc = accumulativeTimeHourDesc;
    this.accumulativeTimeMinute = accumulativeTimeMinute;
    this.accumulativeTimeMinuteDesc = accumulativeTimeMinuteDesc;
    this.title = title;
    this.unstudyCourseCount = unstudyCourseCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDiscoveryItemStudylistTitleitemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDiscoveryItemStudylistTitleitemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and then adding the view by hand means root is always the
    // inflated layout itself, which is what bind needs. parent still supplies layout params when
    // it is non-null.
    View root = inflater.inflate(R.layout.course_discovery_item_studylist_titleitem, parent, false);
    // attachToParent true requires a non-null parent, because parent.addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDiscoveryItemStudylistTitleitemBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves id set to the lookup that just failed. For example, if tv_title is absent,
    // the four time views are found first and the message then names tv_title.
    missingId: {
      id = R.id.tv_accumulative_time_hour;
      TextView accumulativeTimeHour = ViewBindings.findChildViewById(rootView, id);
      if (accumulativeTimeHour == null) {
        break missingId;
      }

      id = R.id.tv_accumulative_time_hour_desc;
      TextView accumulativeTimeHourDesc = ViewBindings.findChildViewById(rootView, id);
      if (accumulativeTimeHourDesc == null) {
        break missingId;
      }

      id = R.id.tv_accumulative_time_minute;
      TextView accumulativeTimeMinute = ViewBindings.findChildViewById(rootView, id);
      if (accumulativeTimeMinute == null) {
        break missingId;
      }

      id = R.id.tv_accumulative_time_minute_desc;
      TextView accumulativeTimeMinuteDesc = ViewBindings.findChildViewById(rootView, id);
      if (accumulativeTimeMinuteDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_unstudy_course_count;
      TextView unstudyCourseCount = ViewBindings.findChildViewById(rootView, id);
      if (unstudyCourseCount == null) {
        break missingId;
      }

      return new CourseDiscoveryItemStudylistTitleitemBinding((ConstraintLayout) rootView,
          accumulativeTimeHour, accumulativeTimeHourDesc, accumulativeTimeMinute,
          accumulativeTimeMinuteDesc, title, unstudyCourseCount);
    }
    // getResourceName turns the numeric id into a readable package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
