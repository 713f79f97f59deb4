/*
 * Looks up the course title view for a CardCourseTitleViewHolder under a root view and drops that
 * reference on unbind.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardCourseTitleViewHolder_ViewBinding implements Unbinder {
  private CardCourseTitleViewHolder target;

  public CardCourseTitleViewHolder_ViewBinding(CardCourseTitleViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field label if tv_course_title is absent or is not a TextView.
    target.mTvCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_course_title, "field 'mTvCourseTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CardCourseTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the holder's field, so this binding no longer references the holder after
    // unbind.
    this.target = null;

    target.mTvCourseTitle = null;
  }
}
