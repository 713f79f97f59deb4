/*
 * Binds the activity's toolbar title and its XSwipeRefreshLayout root from the given view, and
 * clears both on unbind. Lookups run in the order written, so if the refresh layout is missing,
 * the title field is already set when the exception is thrown.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.R;

public class CollegeSelectionActivity_ViewBinding implements Unbinder {
  private CollegeSelectionActivity target;

  public CollegeSelectionActivity_ViewBinding(CollegeSelectionActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'mToolbarTitle'", TextView.class);
    // The view under xsrl_root must be an XSwipeRefreshLayout, or this lookup throws.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mXsrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CollegeSelectionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.swipeRefreshLayout = null;
  }
}
