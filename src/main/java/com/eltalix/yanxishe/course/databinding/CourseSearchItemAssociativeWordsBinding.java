package com.eltalix.yanxishe.course.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding typed to a TextView root. It exposes no child views.
 */
public final class CourseSearchItemAssociativeWordsBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  @Override
  public TextView getRoot() {
    return rootView;
  }
}
