/*
 * Binds and releases CardAnswerSelectViewHolder's recyclerView: the constructor looks up
 * recyeler_selection in the source view, and unbind clears the field.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class CardAnswerSelectViewHolder_ViewBinding implements Unbinder {
  private CardAnswerSelectViewHolder holder;

  @UiThread
  public CardAnswerSelectViewHolder_ViewBinding(CardAnswerSelectViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the view is missing or of another type, so the layout must contain that id as a
    // RecyclerView.
    holder.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyeler_selection, "field 'recyclerView'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CardAnswerSelectViewHolder holder = this.holder;
    // A second unbind throws, because the holder reference was nulled by the first.
    if (holder == null) throw new IllegalStateException("Bindings already cleared.");
    this.holder = null;

    holder.recyclerView = null;
  }
}
