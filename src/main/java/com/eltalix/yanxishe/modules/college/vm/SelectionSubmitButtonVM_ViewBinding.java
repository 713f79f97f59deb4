/*
 * Binds the button text view of a SelectionSubmitButtonVM from the root view and releases it on
 * unbind.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class SelectionSubmitButtonVM_ViewBinding implements Unbinder {
  private SelectionSubmitButtonVM target;

  public SelectionSubmitButtonVM_ViewBinding(SelectionSubmitButtonVM target, View source) {
    this.target = target;

    // tv_button is read as a TextView, and the lookup throws if it is missing or of another class.
    target.mTvButton = Utils.findRequiredViewAsType(source, R.id.tv_button, "field 'mTvButton'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionSubmitButtonVM target = this.target;
    // Makes unbind work only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvButton = null;
  }
}
