/*
 * Connects CardTitleViewHolder to its layout. The constructor looks up the title and action text
 * views by id and stores them in the holder, failing if either is absent or not a TextView. unbind
 * clears both fields.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardTitleViewHolder_ViewBinding implements Unbinder {
  private CardTitleViewHolder target;

  @UiThread
  public CardTitleViewHolder_ViewBinding(CardTitleViewHolder target, View source) {
    this.target = target;

    target.tvTitleMark = Utils.findRequiredViewAsType(source, R.id.tv_title_mark, "field 'tvTitleMark'", TextView.class);
    target.tvContinueAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvContinueAction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardTitleViewHolder target = this.target;
    // A second unbind fails here because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleMark = null;
    target.tvContinueAction = null;
  }
}
