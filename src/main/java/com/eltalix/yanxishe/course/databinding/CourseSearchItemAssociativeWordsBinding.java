/*
 * Binds a search suggestion item whose whole layout is a single TextView, which getRoot returns.
 */
package com.eltalix.yanxishe.course.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class CourseSearchItemAssociativeWordsBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  private CourseSearchItemAssociativeWordsBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @NonNull
  public static CourseSearchItemAssociativeWordsBinding bind(@NonNull View rootView) {
    // There is no lookup or null check: the view is cast, so any root that is not a TextView
    // throws ClassCastException.
    return new CourseSearchItemAssociativeWordsBinding((TextView) rootView);
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }
}
