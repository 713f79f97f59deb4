/*
 * Binds CardHtmlTextViewHolderV2's tvTitleText to the tv_title_text view, throwing if it is
 * missing or not a TextView. unbind clears that reference and may run only once.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHtmlTextViewHolderV2_ViewBinding implements Unbinder {
  private CardHtmlTextViewHolderV2 target;

  @UiThread
  public CardHtmlTextViewHolderV2_ViewBinding(CardHtmlTextViewHolderV2 target, View source) {
    this.target = target;

    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHtmlTextViewHolderV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleText = null;
  }
}
