/*
 * Looks up the RecyclerView and the root LinearLayout of a ZalverelSemesterFragment by id and
 * nulls them on unbind. Unbind may run only once.
 */
package com.eltalix.yanxishe.modules.college.zalverel;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ZalverelSemesterFragment_ViewBinding implements Unbinder {
  private ZalverelSemesterFragment target;

  public ZalverelSemesterFragment_ViewBinding(ZalverelSemesterFragment target, View source) {
    this.target = target;

    // Uses the same ids as ZalverelClassFragment_ViewBinding, recycle_view_zalverel_class and
    // ll_class_root, so its layout must define both with these classes.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_view_zalverel_class, "field 'mRecyclerView'", RecyclerView.class);
    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.ll_class_root, "field 'rootLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ZalverelSemesterFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into the exception above.
    this.target = null;

    target.recyclerView = null;
    target.rootLayout = null;
  }
}
