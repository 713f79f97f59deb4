/*
 * Connects CardVideoViewHolder to its layout. The constructor binds the cover image and two frame
 * layouts by id, and wires clicks on the play area to onViewClicked. The play view is kept in a
 * field so unbind can remove that listener after nulling the holder's fields.
 */
package com.eltalix.yanxishe.modules.training.vm;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.bugatti.webimg.WebImageView;
import com.eltalix.yanxishe.R;

public class CardVideoViewHolder_ViewBinding implements Unbinder {
  private CardVideoViewHolder target;

  private View viewPlay;

  @UiThread
  public CardVideoViewHolder_ViewBinding(final CardVideoViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgCover = Utils.findRequiredViewAsType(source, R.id.img_cover, "field 'imgCover'", WebImageView.class);
    target.flCover = Utils.findRequiredViewAsType(source, R.id.fl_cover, "field 'flCover'", FrameLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flRoot'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_play, "method 'onViewClicked'");
    viewPlay = view;
    // The debouncing listener filters out rapid repeated clicks, so a double tap triggers
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardVideoViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgCover = null;
    target.flCover = null;
    target.flRoot = null;

    // Clearing the listener drops the anonymous class that keeps target reachable from the view.
    viewPlay.setOnClickListener(null);
    viewPlay = null;
  }
}
