/*
 * Binds the four views of the homework header card onto a CardHideControllerHWViewHolder: the
 * toggle icon, the clickable row, the submit count and the filter spinner. unbind clears them, and
 * it may run only once; a repeat call throws.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHideControllerHWViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private CardHideControllerHWViewHolder holder;

  @UiThread
  public CardHideControllerHWViewHolder_ViewBinding(CardHideControllerHWViewHolder holder, View view) {
    this.holder = holder;

    holder.imgLookMore = Utils.findRequiredViewAsType(view, R.id.img_look_more, "field 'imgLookMore'", ImageView.class);
    holder.llRoot = Utils.findRequiredViewAsType(view, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    holder.tvTotalSubmitNum = Utils.findRequiredViewAsType(view, R.id.tv_total_submit_num, "field 'tvTotalSubmitNum'", TextView.class);
    // The layout must hold a Spinner under this id, because the holder attaches its adapter as
    // soon as binding finishes.
    holder.spinner = Utils.findRequiredViewAsType(view, R.id.spinner, "field 'spinner'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHideControllerHWViewHolder holder = this.holder;
    // Detects a second unbind.
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.imgLookMore = null;
    holder.llRoot = null;
    holder.tvTotalSubmitNum = null;
    holder.spinner = null;
  }
}
