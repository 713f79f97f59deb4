/*
 * Stores a RelativeLayout root and returns it unchanged from getRoot to meet the ViewBinding
 * interface, whose return is marked non-null.
 */
package com.eltalix.yanxishe.course.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 作业相关
 * */
public final class ActivityTrainingV3HomeworkDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
