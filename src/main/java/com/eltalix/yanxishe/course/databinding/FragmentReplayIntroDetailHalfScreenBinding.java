/*
 * Exposes a CourseInfoDetailsView as the root view of a view binding; the class binds no child
 * views and offers no inflate method.
 */
package com.eltalix.yanxishe.course.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.eltalix.yanxishe.modules.course.replay.widget.CourseInfoDetailsView;

public final class FragmentReplayIntroDetailHalfScreenBinding implements ViewBinding {

  @NonNull
  private CourseInfoDetailsView rootView;

  @Override
  @NonNull
  public CourseInfoDetailsView getRoot() {
    return rootView;
  }

}
