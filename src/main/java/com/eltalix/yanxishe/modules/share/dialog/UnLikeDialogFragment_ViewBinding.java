/*
 * Connects UnLikeDialogFragment's list field and its cancel view's click to the fragment, with the
 * click passed through ButterKnife's debouncing listener to onViewClicked. unbind reverses this
 * once, clearing the field and the click listener, and throws if called again.
 */
package com.eltalix.yanxishe.modules.share.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class UnLikeDialogFragment_ViewBinding implements Unbinder {
  private UnLikeDialogFragment target;

  private View cancelView;

  @UiThread
  public UnLikeDialogFragment_ViewBinding(final UnLikeDialogFragment target, View source) {
    this.target = target;

    View view;
    // ButterKnife throws if the list view is missing or is not a RecyclerView, so a layout
    // mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnLikeDialogFragment target = this.target;
    // A second unbind is treated as an error rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
