/*
 * Butter Knife binding for NotifyListActivity: the constructor looks up the list, the
 * swipe-refresh layout and the error text in source and assigns them to the activity's fields.
 * unbind clears those fields again. Each lookup throws if its view is missing or has another type.
 */
package com.eltalix.yanxishe.modules.me.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.template.widget.XSwipeRefreshLayout;
import com.eltalix.yanxishe.person.R;

public class NotifyListActivity_ViewBinding implements Unbinder {
  private NotifyListActivity target;

  public NotifyListActivity_ViewBinding(NotifyListActivity target, View source) {
    this.target = target;

    target.recyclerTitles = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'recyclerTitles'", RecyclerView.class);
    target.xsrlRoot = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'xsrlRoot'", XSwipeRefreshLayout.class);
    target.mTvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'mTvError'", TextView.class);
  }

  @Override
  public void unbind() {
    NotifyListActivity target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerTitles = null;
    target.xsrlRoot = null;
    target.mTvError = null;
  }
}
