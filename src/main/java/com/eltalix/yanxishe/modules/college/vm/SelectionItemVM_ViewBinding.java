/*
 * Looks up the status icon and the item text of a SelectionItemVM under the root view and clears
 * both on unbind, which throws if called twice.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class SelectionItemVM_ViewBinding implements Unbinder {
  private SelectionItemVM target;

  public SelectionItemVM_ViewBinding(SelectionItemVM target, View source) {
    this.target = target;

    // Throws if img_status is missing or is not an ImageView.
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
    target.mTvSelectionItemText = Utils.findRequiredViewAsType(source, R.id.tv_selection_item_text, "field 'mTvSelectionItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionItemVM target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the holder reference means this binding no longer keeps the holder reachable.
    this.target = null;

    target.mImgStatus = null;
    target.mTvSelectionItemText = null;
  }
}
