/*
 * Binds the title holder's index and title text views from source and nulls them in unbind. A
 * second unbind throws IllegalStateException because target is already null.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.company.R;

public class SelectionTitleHolder_ViewBinding implements Unbinder {
  private SelectionTitleHolder target;

  public SelectionTitleHolder_ViewBinding(SelectionTitleHolder target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or its view is not a TextView.
    target.mTvTitleIndex = Utils.findRequiredViewAsType(source, R.id.tv_title_index, "field 'mTvTitleIndex'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionTitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitleIndex = null;
    target.mTvTitle = null;
  }
}
