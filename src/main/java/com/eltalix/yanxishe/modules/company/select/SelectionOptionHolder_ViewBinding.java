/*
 * Binds an option row's root view, status image and item text into the holder's fields from
 * source. unbind clears them and throws on a repeat call.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.company.R;

public class SelectionOptionHolder_ViewBinding implements Unbinder {
  private SelectionOptionHolder target;

  public SelectionOptionHolder_ViewBinding(SelectionOptionHolder target, View source) {
    this.target = target;

    // The root is taken as a plain View with no class check, while the next two lookups also check
    // the class and throw IllegalStateException on a mismatch.
    target.mViewRoot = Utils.findRequiredView(source, R.id.ll_root, "field 'mViewRoot'");
    target.mImgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'mImgStatus'", ImageView.class);
    target.mTvSelectionItemText = Utils.findRequiredViewAsType(source, R.id.tv_selection_item_text, "field 'mTvSelectionItemText'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionOptionHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewRoot = null;
    target.mImgStatus = null;
    target.mTvSelectionItemText = null;
  }
}
