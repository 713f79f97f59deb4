/*
 * Butter Knife binder for AbsDataListFragment: the constructor finds the list and the swipe layout
 * in the fragment's root view, and unbind sets both back to null.
 */
package com.eltalix.yanxishe.base.simplelist;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

public class AbsDataListFragment_ViewBinding implements Unbinder {
  private AbsDataListFragment target;

  @UiThread
  public AbsDataListFragment_ViewBinding(AbsDataListFragment target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mSrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsDataListFragment target = this.target;
    // A second unbind throws because target is cleared on the first call. Afterwards mSrlRoot is
    // null, which the fragment's onRefresh and onLoadMoreRequested checks allow for.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSrlRoot = null;
  }
}
