/*
 * Connects an ExercisesPublishActivity to its views: the constructor looks up each view under
 * source by id and stores it in the activity's fields, and unbind later clears them. The exercise
 * standard view also gets a click listener that forwards to the activity's onViewClicked. That
 * view is kept in viewExerciseStandard so unbind can still reach it after the activity's field is
 * cleared. The constructor needs the layout already in place, and unbind may run only once.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ExercisesPublishActivity_ViewBinding implements Unbinder {
  private ExercisesPublishActivity target;

  private View viewExerciseStandard;

  @UiThread
  public ExercisesPublishActivity_ViewBinding(final ExercisesPublishActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitleChild = Utils.findRequiredViewAsType(source, R.id.tv_title_child, "field 'tvTitleChild'", TextView.class);
    target.tvTitleChildGuide = Utils.findRequiredViewAsType(source, R.id.tv_title_child_guide, "field 'tvTitleChildGuide'", TextView.class);
    target.tvTitleChildGuideInfo = Utils.findRequiredViewAsType(source, R.id.tv_title_child_guide_info, "field 'tvTitleChildGuideInfo'", TextView.class);
    target.tvCounter = Utils.findRequiredViewAsType(source, R.id.tv_counter, "field 'tvCounter'", TextView.class);
    target.llEditContent = Utils.findRequiredViewAsType(source, R.id.ll_edit_content, "field 'llEditContent'", LinearLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlTitleTop = Utils.findRequiredView(source, R.id.rl_title_top, "field 'rlTitleTop'");
    target.viewSpliteLine = Utils.findRequiredView(source, R.id.view_splite_line, "field 'viewSpliteLine'");
    // This is a required lookup: if the id is missing under source, Utils throws instead of
    // storing null, so a layout without this view fails at bind time.
    view = Utils.findRequiredView(source, R.id.tv_exercise_standard, "field 'tvExerciseStandard' and method 'onViewClicked'");
    target.tvExerciseStandard = view;
    viewExerciseStandard = view;
    // The debouncing listener drops a click that arrives while another is still pending, so a fast
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesPublishActivity target = this.target;
    // A second call finds target already null and throws, because the first call cleared it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleChild = null;
    target.tvTitleChildGuide = null;
    target.tvTitleChildGuideInfo = null;
    target.tvCounter = null;
    target.llEditContent = null;
    target.etContent = null;
    target.tvTitle = null;
    target.rlTitleTop = null;
    target.viewSpliteLine = null;
    target.tvExerciseStandard = null;

    viewExerciseStandard.setOnClickListener(null);
    viewExerciseStandard = null;
  }
}
