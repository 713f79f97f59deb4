/*
 * Binds UserXlogFileFeedBackActivity to its views. Three views go into the activity's fields, and
 * the date selector row forwards debounced clicks to onViewClicked. The row is kept in
 * selectDateView only so that unbind can detach its listener. unbind clears all of this and throws
 * if it is called twice.
 */
package com.eltalix.yanxishe.modules.debug.xlog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class UserXlogFileFeedBackActivity_ViewBinding implements Unbinder {
  private UserXlogFileFeedBackActivity target;

  /**
   * This view is not stored on the activity; it is held only so that unbind can remove its
   * listener.
   */
  private View selectDateView;

  public UserXlogFileFeedBackActivity_ViewBinding(final UserXlogFileFeedBackActivity target,
      View source) {
    this.target = target;

    View view;
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.fileListLayout = Utils.findRequiredViewAsType(source, R.id.ll_xlog_manager, "field 'mLlXlogManager'", LinearLayout.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mTvDate'", TextView.class);
    // Construction throws here if rl_select_date is missing from source.
    view = Utils.findRequiredView(source, R.id.rl_select_date, "method 'onViewClicked'");
    selectDateView = view;
    // The handler is given the clicked view, as the screen's own listener passes it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserXlogFileFeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.fileListLayout = null;
    target.dateTextView = null;

    // The listener is removed through this binding's own reference, because the activity has no
    // field for the row.
    selectDateView.setOnClickListener(null);
    selectDateView = null;
  }
}
