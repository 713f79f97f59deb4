/*
 * Butter Knife view binding for AbsDataListActivity. The constructors look up recycler_list and
 * xsrl_root in the window decor view or a given root and assign them to the activity's fields,
 * failing when a view is missing or of the wrong type. unbind nulls those fields and the target.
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

public class AbsDataListActivity_ViewBinding implements Unbinder {
  private AbsDataListActivity target;

  @UiThread
  public AbsDataListActivity_ViewBinding(AbsDataListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbsDataListActivity_ViewBinding(AbsDataListActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
    target.mSrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'mSrlRoot'", XSwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbsDataListActivity target = this.target;
    // A second unbind fails here because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mSrlRoot = null;
  }
}
