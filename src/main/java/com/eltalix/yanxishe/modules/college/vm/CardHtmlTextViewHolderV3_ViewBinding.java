/*
 * Attaches the title text and root layout views of a CardHtmlTextViewHolderV3, found by id under
 * the source view, and releases both on unbind. Calling unbind a second time throws.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHtmlTextViewHolderV3_ViewBinding implements Unbinder {
  private CardHtmlTextViewHolderV3 target;

  public CardHtmlTextViewHolderV3_ViewBinding(CardHtmlTextViewHolderV3 target, View source) {
    this.target = target;

    target.tvTitleText = Utils.findRequiredViewAsType(source, R.id.tv_title_text, "field 'tvTitleText'", TextView.class);
    // rl_root must be a RelativeLayout in the bound layout, or this lookup throws.
    target.mRlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'mRlRoot'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CardHtmlTextViewHolderV3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleText = null;
    // Both fields are nulled, so the holder keeps no view after unbinding.
    target.mRlRoot = null;
  }
}
