/*
 * Binds the toolbar title text to the activity and sends clicks on the submit-homework view to
 * onSubmitClicked. The submit view is kept only in viewSource, so unbind can clear the title field
 * and then remove that listener. Calling unbind twice throws.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CollegeHomeWorkTitleActivity_ViewBinding implements Unbinder {
  private CollegeHomeWorkTitleActivity target;

  private View viewSource;

  public CollegeHomeWorkTitleActivity_ViewBinding(final CollegeHomeWorkTitleActivity target, View source) {
    this.target = target;

    View view;
    target.titleText = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_pc_submit_homework, "method 'onViewClicked'");
    viewSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Receives the submit view itself; taps that repeat before clicks are re-enabled are
        // dropped by the debouncing listener.
        target.onSubmitClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CollegeHomeWorkTitleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleText = null;

    viewSource.setOnClickListener(null);
    viewSource = null;
  }
}
