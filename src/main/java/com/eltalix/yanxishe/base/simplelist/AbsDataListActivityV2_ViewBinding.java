/*
 * Looks up the list and the refresh layout by id in the source view and stores them in the
 * activity's fields. unbind clears those fields and the target, so a second unbind throws.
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

public class AbsDataListActivityV2_ViewBinding implements Unbinder {
  private AbsDataListActivityV2 target;

  @UiThread
  public AbsDataListActivityV2_ViewBinding(AbsDataListActivityV2 target, View source) {
    this.target = target;

    // Required lookups: a missing view, or one of the wrong type, fails at bind time with a
    // message naming the field.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mSrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsDataListActivityV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSrlRoot = null;
  }
}
