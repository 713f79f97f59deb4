/*
 * Binds the single title view of a CardCourseRecTitleViewHolder from a root view and clears it
 * again on unbind, which may be called once.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardCourseRecTitleViewHolder_ViewBinding implements Unbinder {
  private CardCourseRecTitleViewHolder target;

  public CardCourseRecTitleViewHolder_ViewBinding(CardCourseRecTitleViewHolder target,
      View source) {
    this.target = target;

    // Throws if tv_recommend_title is absent under source or is not a TextView.
    target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    CardCourseRecTitleViewHolder target = this.target;
    // A repeated unbind throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvRecommendTitle = null;
  }
}
