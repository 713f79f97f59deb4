/*
 * Sets the one image view of a CardImgViewHolderV3 from the root view and clears it on unbind.
 */
package com.eltalix.yanxishe.modules.college.vm;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class CardImgViewHolderV3_ViewBinding implements Unbinder {
  private CardImgViewHolderV3 target;

  public CardImgViewHolderV3_ViewBinding(CardImgViewHolderV3 target, View source) {
    this.target = target;

    // The view under web_title_img must be a WebImageView or a subclass of it, or the lookup
    // throws.
    target.mWebImageView = Utils.findRequiredViewAsType(source, R.id.web_title_img, "field 'mWebImageView'", WebImageView.class);
  }

  @Override
  public void unbind() {
    CardImgViewHolderV3 target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebImageView = null;
  }
}
