/*
 * Binds the toggle icon and clickable row of a CardHideControllerViewHolder, and nulls them again
 * on unbind.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHideControllerViewHolder_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value means the binding is spent.
   */
  private CardHideControllerViewHolder holder;

  @UiThread
  public CardHideControllerViewHolder_ViewBinding(CardHideControllerViewHolder holder, View view) {
    this.holder = holder;

    // The layout must declare img_look_more as an ImageView and ll_root as a LinearLayout, or
    // construction throws naming the field.
    holder.imgLookMore = Utils.findRequiredViewAsType(view, R.id.img_look_more, "field 'imgLookMore'", ImageView.class);
    holder.llRoot = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHideControllerViewHolder holder = this.holder;
    if (holder == null) {
      // Throws on a repeat call instead of ignoring it.
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imgLookMore = null;
    holder.llRoot = null;
  }
}
