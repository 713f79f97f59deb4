/*
 * Binds CardImgViewHolderV2's roundWebImageView to the tv_title_img view, failing at construction
 * if it is absent or not a RoundWebImageView. unbind clears the reference and throws if called
 * twice.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.RoundWebImageView;
import com.eltalix.yanxishe.R;

public class CardImgViewHolderV2_ViewBinding implements Unbinder {
  private CardImgViewHolderV2 target;

  @UiThread
  public CardImgViewHolderV2_ViewBinding(CardImgViewHolderV2 target, View source) {
    this.target = target;

    target.roundWebImageView = Utils.findRequiredViewAsType(source, R.id.tv_title_img, "field 'roundWebImageView'", RoundWebImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardImgViewHolderV2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.roundWebImageView = null;
  }
}
