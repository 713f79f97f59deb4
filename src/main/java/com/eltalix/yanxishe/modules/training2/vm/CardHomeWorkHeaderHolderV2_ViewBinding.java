/*
 * Assigns CardHomeWorkHeaderHolderV2's recyclerView and tvTeam from the layout, failing at
 * construction if either id is missing or has the wrong view type. unbind nulls both fields and
 * throws if the bindings were already cleared.
 */
package com.eltalix.yanxishe.modules.training2.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardHomeWorkHeaderHolderV2_ViewBinding implements Unbinder {
  private CardHomeWorkHeaderHolderV2 target;

  @UiThread
  public CardHomeWorkHeaderHolderV2_ViewBinding(CardHomeWorkHeaderHolderV2 target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycle_header_list, "field 'recyclerView'", RecyclerView.class);
    target.tvTeam = Utils.findRequiredViewAsType(source, R.id.tv_team, "field 'tvTeam'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardHomeWorkHeaderHolderV2 target = this.target;
    // Because target is cleared first, any later unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvTeam = null;
  }
}
