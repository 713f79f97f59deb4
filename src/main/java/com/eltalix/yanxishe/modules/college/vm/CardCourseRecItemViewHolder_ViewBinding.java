/*
 * Wires a CardCourseRecItemViewHolder to its four views. The constructor looks up each view by id
 * under the given root view and stores it in the holder, and unbind later clears those references.
 * The constructor runs first, and unbind may run only once.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class CardCourseRecItemViewHolder_ViewBinding implements Unbinder {
  private CardCourseRecItemViewHolder target;

  public CardCourseRecItemViewHolder_ViewBinding(CardCourseRecItemViewHolder target, View source) {
    this.target = target;

    // The quoted text labels the view in the exception thrown if the id is absent under source or
    // the view is not of the stated class, so a layout missing any of these four ids fails here.
    target.mTvTitleImg = Utils.findRequiredViewAsType(source, R.id.tv_title_img, "field 'mTvTitleImg'", RoundWebImageView.class);
    target.mTvMediaTime = Utils.findRequiredViewAsType(source, R.id.tv_media_time, "field 'mTvMediaTime'", TextView.class);
    target.mTvRecommendCourseTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_course_title, "field 'mTvRecommendCourseTitle'", TextView.class);
    target.mTvStudyStatus = Utils.findRequiredViewAsType(source, R.id.tv_study_status, "field 'mTvStudyStatus'", TextView.class);
  }

  @Override
  public void unbind() {
    CardCourseRecItemViewHolder target = this.target;
    // A second call finds target already null and throws, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleImg = null;
    target.mTvMediaTime = null;
    target.mTvRecommendCourseTitle = null;
    target.mTvStudyStatus = null;
  }
}
