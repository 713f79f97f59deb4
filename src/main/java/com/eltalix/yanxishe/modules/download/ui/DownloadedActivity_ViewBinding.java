package com.eltalix.yanxishe.modules.download.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;

/**
 * Binds the downloaded-list views and sends clicks on four of them to target.onClick.
 */
public class DownloadedActivity_ViewBinding implements Unbinder {
  private DownloadedActivity target;

  /**
   * These references exist only so unbind can detach the listeners. tv_delete has no field on the
   * target, so viewDelete is its only handle.
   */
  private View viewBack;

  private View viewSelectAll;

  private View viewDownloadMenu;

  private View viewDelete;

  public DownloadedActivity_ViewBinding(final DownloadedActivity target, View source) {
    this.target = target;

    View view;
    // This is a required lookup: a missing id or a wrong view type throws during binding, and the
    // message uses this description.
    view = Utils.findRequiredView(source, R.id.iv_download_back, "field 'mIvBack' and method 'onClick'");
    target.mIvBack = Utils.castView(view, R.id.iv_download_back, "field 'mIvBack'", BackButton.class);
    viewBack = view;
    // The debouncing wrapper drops a click that follows another too closely, so rapid taps reach
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_download_delete, "field 'mIvDelete'", ImageView.class);
    target.mRvDownload = Utils.findRequiredViewAsType(source, R.id.rv_offline_, "field 'mRvDownload'", RecyclerView.class);
    target.mTvSDcard = Utils.findRequiredViewAsType(source, R.id.tv_storage_info, "field 'mTvSDcard'", TextView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEditLayout = Utils.findRequiredView(source, R.id.ll_edit, "field 'mEditLayout'");
    target.mProgressLayout = Utils.findRequiredView(source, R.id.rl_storage_info, "field 'mProgressLayout'");
    // fl_download_menu is both stored as downloadDelet and routed to onClick.
    view = Utils.findRequiredView(source, R.id.fl_download_menu, "field 'downloadDelet' and method 'onClick'");
    target.downloadDelet = view;
    viewDownloadMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.emptyDownload = Utils.findRequiredView(source, R.id.layout_empty_downloaded, "field 'emptyDownload'");
    view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
    viewDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    DownloadedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind fails on the check above.
    this.target = null;

    target.mIvBack = null;
    target.mIvDelete = null;
    target.mRvDownload = null;
    target.mTvSDcard = null;
    target.mTvCancel = null;
    target.mTvSelectAll = null;
    target.mEditLayout = null;
    target.mProgressLayout = null;
    target.downloadDelet = null;
    target.emptyDownload = null;

    // Removing the listeners stops the anonymous classes from keeping the activity reachable
    // through the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSelectAll.setOnClickListener(null);
    viewSelectAll = null;
    viewDownloadMenu.setOnClickListener(null);
    viewDownloadMenu = null;
    viewDelete.setOnClickListener(null);
    viewDelete = null;
  }
}
