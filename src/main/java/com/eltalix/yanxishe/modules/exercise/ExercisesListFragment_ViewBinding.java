/*
 * Binds the fragment's RecyclerView and XSwipeRefreshLayout fields by id from the inflated view,
 * through Utils.findRequiredViewAsType. unbind clears both fields and the stored target, and any
 * second call throws IllegalStateException.
 */
package com.eltalix.yanxishe.modules.exercise;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

public class ExercisesListFragment_ViewBinding<T extends ExercisesListFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ExercisesListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.recyclerTitles = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerTitles'", RecyclerView.class);
    target.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.recyclerTitles = null;
    target.xsrlRoot = null;

    this.target = null;
  }
}
