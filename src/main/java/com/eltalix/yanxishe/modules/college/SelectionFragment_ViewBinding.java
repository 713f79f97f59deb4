/*
 * Binds three views of the fragment and nulls all three on unbind: a RecyclerView list, an
 * XSwipeRefreshLayout and a result TextView. The constructor needs the fragment's inflated root as
 * source, and unbind may be called once.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.R;

public class SelectionFragment_ViewBinding implements Unbinder {
  private SelectionFragment target;

  public SelectionFragment_ViewBinding(SelectionFragment target, View source) {
    this.target = target;

    // Uses the same recycler_list id as the rich-text fragment binding; each binding resolves the
    // id within its own source view.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mXsrlRoot'", XSwipeRefreshLayout.class);
    target.resultText = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is null, any later unbind call throws at the check above.
    this.target = null;

    target.recyclerView = null;
    target.swipeRefreshLayout = null;
    target.resultText = null;
  }
}
