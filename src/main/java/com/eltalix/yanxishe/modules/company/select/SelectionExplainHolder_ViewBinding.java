/*
 * Fills the holder's two text view fields, the right option and the chosen option, from the item
 * view passed as source. unbind nulls both and throws if called a second time.
 */
package com.eltalix.yanxishe.modules.company.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.company.R;

public class SelectionExplainHolder_ViewBinding implements Unbinder {
  private SelectionExplainHolder target;

  public SelectionExplainHolder_ViewBinding(SelectionExplainHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from source or its view is not a
    // TextView.
    target.mTvAnswerRightOption = Utils.findRequiredViewAsType(source, R.id.tv_answer_right_option, "field 'mTvAnswerRightOption'", TextView.class);
    target.mTvAnswerOption = Utils.findRequiredViewAsType(source, R.id.tv_answer_option, "field 'mTvAnswerOption'", TextView.class);
  }

  @Override
  public void unbind() {
    SelectionExplainHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAnswerRightOption = null;
    target.mTvAnswerOption = null;
  }
}
