/*
 * Looks up the three views that NotifyListActivity uses by id under a root view and assigns them
 * to its fields; unbind sets those fields back to null.
 */
package com.eltalix.yanxishe.modules.me;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.wrapper.refreshloadmore.refresh.XSwipeRefreshLayout;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity target;

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target) {
    // With no root given, the lookup runs under the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has another type, and the message names
    // the field.
    target.recyclerTitles = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerTitles'", RecyclerView.class);
    target.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyListActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTitles = null;
    target.xsrlRoot = null;
    target.mTvError = null;
  }
}
