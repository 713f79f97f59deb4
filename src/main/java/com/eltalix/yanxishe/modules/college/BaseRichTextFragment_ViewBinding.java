/*
 * Looks up the fragment's RecyclerView in the given root view, stores it in the target's
 * recyclerView field, and clears that field again on unbind. The source passed in must already
 * contain the recycler_list view.
 */
package com.eltalix.yanxishe.modules.college;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class BaseRichTextFragment_ViewBinding implements Unbinder {
  private BaseRichTextFragment target;

  public BaseRichTextFragment_ViewBinding(BaseRichTextFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BaseRichTextFragment target = this.target;
    // A second unbind finds target already null and throws here, rather than failing on the field
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
