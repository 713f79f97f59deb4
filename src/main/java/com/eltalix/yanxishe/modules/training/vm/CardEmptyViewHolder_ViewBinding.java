/*
 * Binds the two views of the empty placeholder card onto a CardEmptyViewHolder, and unbinds them.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardEmptyViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which makes a second unbind throw.
   */
  private CardEmptyViewHolder holder;

  @UiThread
  public CardEmptyViewHolder_ViewBinding(CardEmptyViewHolder holder, View view) {
    this.holder = holder;

    // Both ids must exist in the inflated layout with the stated types, or construction fails with
    // an exception naming the field.
    holder.llEmpty = Utils.findRequiredViewAsType(view, R.id.view_empty, "field 'llEmpty'", LinearLayout.class);
    holder.tvEmptyTip = Utils.findRequiredViewAsType(view, R.id.tv_empty_tip, "field 'tvEmptyTip'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardEmptyViewHolder holder = this.holder;
    // Guards against unbinding twice.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.llEmpty = null;
    holder.tvEmptyTip = null;
  }
}
