/*
 * ButterKnife binding for the downloading page. It looks up fourteen views into the activity's
 * fields and connects five views to the activity's onClick. Two of those five are also fields,
 * while the back arrow, the menu and the more row only take clicks. Each click view is kept in a
 * private field so that unbind can remove its listener. unbind nulls the binding's target first,
 * then the activity's fields, then the listeners, and throws if it is called again.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

/**
 * The ButterKnife binding of DownloadingActivity, written as ButterKnife generates it from the
 * activity's @BindView fields and its @OnClick handler (see README).
 */
public class DownloadingActivity_ViewBinding implements Unbinder {
  private DownloadingActivity target;

  private View selectAllView;

  private View deleteView;

  private View backView;

  private View menuView;

  private View moreView;

  @UiThread
  public DownloadingActivity_ViewBinding(DownloadingActivity target) {
    // Uses the activity's window decor view as the root, so the layout must already be in the
    // window, or each required lookup throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownloadingActivity_ViewBinding(final DownloadingActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when its id is not in the layout or the view is not of the named
    // class. The quoted string names the field in that error.
    target.mTvStorageInfo = Utils.findRequiredViewAsType(source, R.id.tv_storage_info, "field 'mTvStorageInfo'", TextView.class);
    target.mIvStartAll = Utils.findRequiredViewAsType(source, R.id.iv_start_all, "field 'mIvStartAll'", ImageView.class);
    target.mTvStartAll = Utils.findRequiredViewAsType(source, R.id.tv_start_all, "field 'mTvStartAll'", TextView.class);
    target.mRvDownloading = Utils.findRequiredViewAsType(source, R.id.rv_downloading, "field 'mRvDownloading'", RecyclerView.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.iv_download_child_delete, "field 'mIvDelete'", ImageView.class);
    // Select all and delete are both fields and click targets, so each is found without a type,
    // cast, and kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_select_all, "field 'mTvSelectAll' and method 'onClick'");
    target.mTvSelectAll = Utils.castView(view, R.id.tv_select_all, "field 'mTvSelectAll'", TextView.class);
    selectAllView = view;
    // Each click view gets its own debouncing listener, but ButterKnife's debounce is shared. A
    // quick second click on any of them is ignored until the main thread turns clicks back on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'mTvDelete' and method 'onClick'");
    target.mTvDelete = Utils.castView(view, R.id.tv_delete, "field 'mTvDelete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLlEdit = Utils.findRequiredViewAsType(source, R.id.ll_edit, "field 'mLlEdit'", LinearLayout.class);
    target.mActivityDownloading = Utils.findRequiredViewAsType(source, R.id.activity_downloading, "field 'mActivityDownloading'", LinearLayout.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    target.mRlStorageInfo = Utils.findRequiredViewAsType(source, R.id.rl_storage_info, "field 'mRlStorageInfo'", RelativeLayout.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mRlDownloadChildTitle = Utils.findRequiredViewAsType(source, R.id.rl_download_child_title, "field 'mRlDownloadChildTitle'", RelativeLayout.class);
    target.mTvDownloadChildTitle = Utils.findRequiredViewAsType(source, R.id.tv_download_child_title, "field 'mTvDownloadChildTitle'", TextView.class);
    // The back, menu and more views have no field in the activity. Only this binding keeps them,
    // so that unbind can reach them.
    view = Utils.findRequiredView(source, R.id.iv_download_child_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_download_child_menu, "method 'onClick'");
    menuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_download_more, "method 'onClick'");
    moreView = view;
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
    DownloadingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, and the local copy is used for the rest of the nulling.
    this.target = null;

    target.mTvStorageInfo = null;
    target.mIvStartAll = null;
    target.mTvStartAll = null;
    target.mRvDownloading = null;
    target.mIvDelete = null;
    target.mTvSelectAll = null;
    target.mTvDelete = null;
    target.mLlEdit = null;
    target.mActivityDownloading = null;
    target.mProgress = null;
    target.mRlStorageInfo = null;
    target.mTvCancel = null;
    target.mRlDownloadChildTitle = null;
    target.mTvDownloadChildTitle = null;

    // Removing the listeners lets the views drop the click closures, which hold the activity.
    selectAllView.setOnClickListener(null);
    selectAllView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    backView.setOnClickListener(null);
    backView = null;
    menuView.setOnClickListener(null);
    menuView = null;
    moreView.setOnClickListener(null);
    moreView = null;
  }
}
