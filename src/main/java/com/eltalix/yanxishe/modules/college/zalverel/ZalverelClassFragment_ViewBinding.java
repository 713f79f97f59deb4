/*
 * Binds the list and the root layout of a ZalverelClassFragment from its root view and clears both
 * on unbind, which throws if repeated.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ZalverelClassFragment_ViewBinding implements Unbinder {
  private ZalverelClassFragment target;

  public ZalverelClassFragment_ViewBinding(ZalverelClassFragment target, View source) {
    this.target = target;

    // The RecyclerView is looked up under recycle_view_zalverel_class.
    // ZalverelSemesterFragment_ViewBinding uses the same two ids, so the layouts bound by both
    // classes must carry them.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_zalverel_class, "field 'mRecyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_class_root, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZalverelClassFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Any later unbind throws at the check above.
    this.target = null;

    target.recyclerView = null;
    target.rootLayout = null;
  }
}
