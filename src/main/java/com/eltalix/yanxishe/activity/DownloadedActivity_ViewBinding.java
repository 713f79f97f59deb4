/*
 * Wires views of a DownloadedActivity layout into the target's fields and sends clicks on four of
 * them to the target's onClick, then undoes that wiring in unbind. The constructor looks up each
 * view in source by id and keeps each clickable view in one of the view fields, so that unbind can
 * later detach its listener. After unbind the target field is null, so a second call throws.
 */
package com.eltalix.yanxishe.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.widget.BackButton;

public class DownloadedActivity_ViewBinding<T extends DownloadedActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which marks the bindings as
   * cleared.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the back button's click listener; the next three view fields
   * play the same role for the select-all, delete and menu views.
   */
  private View view2131689947;

  private View view2131689818;

  private View view2131689819;

  private View view2131689948;

  @UiThread
  public DownloadedActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_download_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_download_back, "field 'mIvBack'", BackButton.class);
    view2131689947 = view;
    // The debouncing listener filters rapid repeat clicks before doClick forwards the view to the
    // target's single onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_download_delete, "field 'mIvDelete'", ImageView.class);
    target.mRvDownload = Utils.findRequiredViewAsType(source, R.id.rv_offline_, "field 'mRvDownload'", RecyclerView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mTvSDcard = Utils.findRequiredViewAsType(source, R.id.tv_storage_info, "field 'mTvSDcard'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    view2131689818 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    view2131689819 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditLayout = Utils.findRequiredView(source, R.id.ll_edit, "field 'mEditLayout'");
    target.mProgressLayout = Utils.findRequiredView(source, R.id.rl_storage_info, "field 'mProgressLayout'");
    // The menu view is bound for its click only and has no field on the target, so this view field
    // is its only reference.
    view = Utils.findRequiredView(source, R.id.fl_download_menu, "method 'onClick'");
    view2131689948 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy lets the null check and every clearing step act on the same reference.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields releases the views, so the activity no longer holds them once unbound.
    target.mIvBack = null;
    target.mIvDelete = null;
    target.mRvDownload = null;
    target.mProgress = null;
    target.mTvSDcard = null;
    target.mTvCancel = null;
    target.mTvSelectAll = null;
    target.mTvDelete = null;
    target.mEditLayout = null;
    target.mProgressLayout = null;

    // Removing the listeners drops the anonymous listeners, each of which captures the target.
    view2131689947.setOnClickListener(null);
    view2131689947 = null;
    view2131689818.setOnClickListener(null);
    view2131689818 = null;
    view2131689819.setOnClickListener(null);
    view2131689819 = null;
    view2131689948.setOnClickListener(null);
    view2131689948 = null;

    // Cleared last, so any later call to unbind fails at the null check above.
    this.target = null;
  }
}
