/*
 * Looks up the three views HomeWorkActivity needs by id in a source view and assigns them to its
 * fields, then clears them again on unbind.
 */
package com.eltalix.yanxishe.modules.training;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.base.simplelist.widget.XSwipeRefreshLayout;

public class HomeWorkActivity_ViewBinding implements Unbinder {
  private HomeWorkActivity target;

  /**
   * Each lookup fails if the id is missing or the view has the wrong type, and the error names the
   * field.
   */
  @UiThread
  public HomeWorkActivity_ViewBinding(HomeWorkActivity target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_title, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xsrl_root, "field 'swipeRefreshLayout'", XSwipeRefreshLayout.class);
  }

  /**
   * Can run only once: a second call throws because target has already been set to null.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeWorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.recyclerView = null;
    target.swipeRefreshLayout = null;
  }
}
