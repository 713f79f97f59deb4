/*
 * Wires the views of ExerciseRulesDialogFragment: the constructor looks up four views in the given
 * root and stores them in the fragment's fields. It also attaches a debounced click handler to the
 * apply button that calls onViewClicked. unbind reverses this, clearing the fields and the
 * listener, and may run only once per binding.
 */
package com.eltalix.yanxishe.modules.exercise.dialog;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XProgressBar;

public class ExerciseRulesDialogFragment_ViewBinding implements Unbinder {
  private ExerciseRulesDialogFragment target;

  private View viewTvApplyforReviewr;

  @UiThread
  public ExerciseRulesDialogFragment_ViewBinding(final ExerciseRulesDialogFragment target,
      View source) {
    this.target = target;

    View view;
    target.xProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_applying, "field 'xProgressBar'", XProgressBar.class);
    target.recyclerRulelist = Utils.findRequiredViewAsType(source, R.id.recycler_rulelist, "field 'recyclerRulelist'", RecyclerView.class);
    // Found as a plain View first so the same reference can hold the click listener and be cleared
    // in unbind; findRequiredView throws if the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_applyfor_reviewr, "field 'tvApplyforReviewr' and method 'onViewClicked'");
    target.tvApplyforReviewr = Utils.castView(view, R.id.tv_applyfor_reviewr, "field 'tvApplyforReviewr'", TextView.class);
    viewTvApplyforReviewr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.flApplyFor = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flApplyFor'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExerciseRulesDialogFragment target = this.target;
    // A second unbind finds target null and fails with an exception instead of touching a released
    // fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xProgressBar = null;
    target.recyclerRulelist = null;
    target.tvApplyforReviewr = null;
    target.flApplyFor = null;

    viewTvApplyforReviewr.setOnClickListener(null);
    viewTvApplyforReviewr = null;
  }
}
