/*
 * Sets the score text view of a SelectionsHeader from the root view and clears it on unbind.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class SelectionsHeader_ViewBinding implements Unbinder {
  private SelectionsHeader target;

  public SelectionsHeader_ViewBinding(SelectionsHeader target, View source) {
    this.target = target;

    // Throws if tv_score is absent under source or is not a TextView.
    target.scoreView = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'mTvScore'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionsHeader target = this.target;
    // A repeated unbind throws here because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scoreView = null;
  }
}
