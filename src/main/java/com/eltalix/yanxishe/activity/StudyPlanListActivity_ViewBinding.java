/*
 * Binds the five @BindView fields of StudyPlanListActivity by looking up their ids in the source
 * view, and clears them again. findRequiredViewAsType fails if a view is missing or has the wrong
 * type, naming the field in the message. unbind nulls the same fields and then the target.
 */
package com.eltalix.yanxishe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.BackButton;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

public class StudyPlanListActivity_ViewBinding<T extends StudyPlanListActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StudyPlanListActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.backCourseList = Utils.findRequiredViewAsType(source, R.id.back_studyplan_list, "field 'backCourseList'", BackButton.class);
    target.tvCourseListTitle = Utils.findRequiredViewAsType(source, R.id.text_course_list_title, "field 'tvCourseListTitle'", TextView.class);
    target.recyclerStudyPlan = Utils.findRequiredViewAsType(source, R.id.recycler_study_plan, "field 'recyclerStudyPlan'", RecyclerView.class);
    target.srlStudyPlan = Utils.findRequiredViewAsType(source, R.id.srl_study_plan, "field 'srlStudyPlan'", XSwipeRefreshLayout.class);
    target.frameLayoutContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'frameLayoutContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.backCourseList = null;
    target.tvCourseListTitle = null;
    target.recyclerStudyPlan = null;
    target.srlStudyPlan = null;
    target.frameLayoutContainer = null;

    this.target = null;
  }
}
