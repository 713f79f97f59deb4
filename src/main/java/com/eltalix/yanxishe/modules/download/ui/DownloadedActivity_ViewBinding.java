/*
 * Wires DownloadedActivity to its layout: it fills the activity's layout binding and routes clicks
 * on the back, select-all, download-menu and delete views to the activity's one onClick. The four
 * views are kept in fields so unbind can detach their listeners, and unbind may run only once.
 */
package com.eltalix.yanxishe.modules.download.ui;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.yanxishe.course.databinding.ActivityOffLineBinding;

public class DownloadedActivity_ViewBinding implements Unbinder {
  private DownloadedActivity target;

  private View viewBack;

  private View viewSelectAll;

  private View viewDownloadMenu;

  private View viewDelete;

  public DownloadedActivity_ViewBinding(final DownloadedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, so each of these four views must
    // exist in the layout.
    view = Utils.findRequiredView(source, R.id.iv_download_back, "method 'onClick'");
    // The screen's layout binding holds each of these views (its root is the content view the screen set).
    target.binding = ActivityOffLineBinding.bind(((ViewGroup) source.findViewById(android.R.id.content)).getChildAt(0));
    viewBack = view;
    // The debouncing listener drops clicks that arrive right after one it just handled, so a quick
    // double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_select_all, "method 'onClick'");
    viewSelectAll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fl_download_menu is routed to onClick.
    view = Utils.findRequiredView(source, R.id.fl_download_menu, "method 'onClick'");
    viewDownloadMenu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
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
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.binding = null;

    // Each listener is removed before its reference is dropped, so the views no longer call back
    // into the released activity.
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
