package com.eltalix.yanxishe.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class EltalixWebView_ViewBinding implements Unbinder {
  private EltalixWebView target;

  private View flErrorView;

  @UiThread
  public EltalixWebView_ViewBinding(EltalixWebView target) {
    this(target, target);
  }

  @UiThread
  public EltalixWebView_ViewBinding(EltalixWebView target, View source) {
    this.target = target;

    target.webviewHudun = Utils.findRequiredViewAsType(source, R.id.webview_hudun, "field 'webviewHudun'", WebView.class);
    View view = Utils.findRequiredView(source, R.id.fl_error, "field 'rlErrorLayout' and method 'onViewClicked'");
    target.rlErrorLayout = Utils.castView(view, R.id.fl_error, "field 'rlErrorLayout'", RelativeLayout.class);
    flErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pbWebviewLoading = Utils.findRequiredViewAsType(source, R.id.pb_webview_loading, "field 'pbWebviewLoading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EltalixWebView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webviewHudun = null;
    target.rlErrorLayout = null;
    target.pbWebviewLoading = null;

    flErrorView.setOnClickListener(null);
    flErrorView = null;
  }
}
