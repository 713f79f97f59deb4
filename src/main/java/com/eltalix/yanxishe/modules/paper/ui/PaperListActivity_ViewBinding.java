package com.eltalix.yanxishe.modules.paper.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.person.R;

/**
 * Binds the list and its refresh layout. Either id missing or of another type throws
 * IllegalStateException.
 */
public class PaperListActivity_ViewBinding implements Unbinder {
  private PaperListActivity target;

  public PaperListActivity_ViewBinding(PaperListActivity target, View source) {
    this.target = target;

    target.mRvDissertation = Utils.findRequiredViewAsType(source, R.id.rv_dissertation, "field 'mRvDissertation'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.paper_list_refresh, "field 'mRefresh'", XSwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    PaperListActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvDissertation = null;
    target.mRefresh = null;
  }
}
