/*
 * Finds the list and the swipe layout in the inflated root and writes them into the fragment's
 * fields. unbind sets them to null again, a case the fragment's mSrlRoot checks cover.
 */
package com.eltalix.yanxishe.modules.common.ui.listpage;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

public class AbsDataListFragment_ViewBinding implements Unbinder {
  private AbsDataListFragment target;

  @UiThread public AbsDataListFragment_ViewBinding(AbsDataListFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks the id or the view has another type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mSrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override @CallSuper public void unbind() {
    AbsDataListFragment target = this.target;
    // A second unbind throws, since the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSrlRoot = null;
  }
}
