/*
 * Connects CardHideControllerViewHolderV2's view fields to the views in its layout and later
 * disconnects them. The constructor looks up each id in source and fails if a view is missing or
 * of another type. unbind clears the fields and may be called only once.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHideControllerViewHolderV2_ViewBinding implements Unbinder {
  private CardHideControllerViewHolderV2 target;

  @UiThread
  public CardHideControllerViewHolderV2_ViewBinding(CardHideControllerViewHolderV2 target,
      View source) {
    this.target = target;

    target.imgLookMore = Utils.findRequiredViewAsType(source, R.id.img_look_more, "field 'imgLookMore'", ImageView.class);
    target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tv_expand, "field 'tvExpand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHideControllerViewHolderV2 target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgLookMore = null;
    target.llRoot = null;
    target.tvExpand = null;
  }
}
