/*
 * Butterknife binder that fills the activity's two @BindView fields by id. The one-argument
 * constructor searches the window's decor view. findRequiredViewAsType fails when the id is
 * missing or the view has another type. unbind nulls the fields and drops the target, so a second
 * unbind throws IllegalStateException.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

public class ExercisesTitleListActivity_ViewBinding implements Unbinder {
  private ExercisesTitleListActivity target;

  @UiThread
  public ExercisesTitleListActivity_ViewBinding(ExercisesTitleListActivity target) {
    // The window's decor view is the root searched for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExercisesTitleListActivity_ViewBinding(ExercisesTitleListActivity target, View source) {
    this.target = target;

    target.recyclerTitles = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerTitles'", RecyclerView.class);
    target.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExercisesTitleListActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTitles = null;
    target.xsrlRoot = null;
  }
}
