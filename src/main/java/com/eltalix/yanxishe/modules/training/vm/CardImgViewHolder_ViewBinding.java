/*
 * Binds the rounded web image view onto a CardImgViewHolder and clears it on unbind.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class CardImgViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private CardImgViewHolder holder;

  @UiThread
  public CardImgViewHolder_ViewBinding(CardImgViewHolder holder, View view) {
    this.holder = holder;

    // The id tv_title_img must be a RoundWebImageView in the layout, or construction throws naming
    // this field.
    holder.roundWebImageView = Utils.findRequiredViewAsType(view, R.id.tv_title_img, "field 'roundWebImageView'", RoundWebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardImgViewHolder holder = this.holder;
    if (holder == null) {
      // A second unbind throws.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.roundWebImageView = null;
  }
}
