/*
 * Binds the single HTML text view onto a CardHtmlTextViewHolder and clears it on unbind, which may
 * run only once.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHtmlTextViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind.
   */
  private CardHtmlTextViewHolder holder;

  @UiThread
  public CardHtmlTextViewHolder_ViewBinding(CardHtmlTextViewHolder holder, View view) {
    this.holder = holder;

    // The layout must contain tv_title_text as a TextView, or construction throws with this field
    // name.
    holder.tvTitleText = Utils.findRequiredViewAsType(view, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHtmlTextViewHolder holder = this.holder;
    // A repeat unbind throws.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.tvTitleText = null;
  }
}
