/*
 * Binds the title mark text and the root layout of a CardTitleViewHolderV3 by id. Unbind releases
 * them and throws if it runs a second time.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardTitleViewHolderV3_ViewBinding implements Unbinder {
  private CardTitleViewHolderV3 target;

  public CardTitleViewHolderV3_ViewBinding(CardTitleViewHolderV3 target, View source) {
    this.target = target;

    target.tvTitleMark = Utils.findRequiredViewAsType(source, R.id.tv_title_mark, "field 'tvTitleMark'", TextView.class);
    // The view with id ll_root is cast to RelativeLayout, so a layout where that view has another
    // class fails at bind time.
    target.mRlRootView = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'mRlRootView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardTitleViewHolderV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Setting target to null first makes any later unbind fail the check above.
    this.target = null;

    target.tvTitleMark = null;
    target.mRlRootView = null;
  }
}
