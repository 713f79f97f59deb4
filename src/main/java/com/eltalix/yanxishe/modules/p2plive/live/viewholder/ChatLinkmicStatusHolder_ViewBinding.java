/*
 * Finds the two TextViews in a ChatLinkmicStatusHolder's item view and stores them in the holder's
 * fields. If either id is missing from the view, the lookup fails at once. unbind later clears the
 * same fields.
 */
package com.eltalix.yanxishe.modules.p2plive.live.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class ChatLinkmicStatusHolder_ViewBinding implements Unbinder {
  private ChatLinkmicStatusHolder target;

  public ChatLinkmicStatusHolder_ViewBinding(ChatLinkmicStatusHolder target, View source) {
    this.target = target;

    target.mTvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'mTvText'", TextView.class);
    target.mTvAcceptButton = Utils.findRequiredViewAsType(source, R.id.tv_accept_button, "field 'mTvAcceptButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatLinkmicStatusHolder target = this.target;
    // A binding can be cleared only once: target is nulled here, so a second unbind call throws
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mTvAcceptButton = null;
  }
}
