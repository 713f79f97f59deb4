/*
 * Binds the web view widget's container, error view and loading view from a source view, and
 * routes clicks on the error view to onReloadClick through a debouncing listener. The
 * single-argument constructor uses the target itself as the source, so all lookups search the
 * target's own view tree. unbind nulls the three fields and removes the click listener; calling it
 * again throws.
 */
package com.eltalix.yanxishe.web;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import com.eltalix.template.widget.DialogLoadingView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class EltalixWebView_ViewBinding implements Unbinder {
  private EltalixWebView target;

  /**
   * Held separately so unbind can still remove the click listener after the target's errorView
   * field has been nulled.
   */
  private View flErrorView;

  @UiThread
  public EltalixWebView_ViewBinding(EltalixWebView target) {
    this(target, target);
  }

  @UiThread
  public EltalixWebView_ViewBinding(EltalixWebView target, View source) {
    this.target = target;

    target.webViewContainer = Utils.findRequiredViewAsType(source, R.id.webview_container, "field 'webViewContainer'", ViewGroup.class);
    View view = Utils.findRequiredView(source, R.id.fl_error, "field 'errorView' and method 'onReloadClick'");
    target.errorView = view;
    flErrorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReloadClick(p0);
      }
    });
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.webview_loading, "field 'loadingView'", DialogLoadingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EltalixWebView target = this.target;
    // The target reference is cleared on the first unbind, so a second call fails here before
    // touching any views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewContainer = null;
    target.errorView = null;
    target.loadingView = null;

    flErrorView.setOnClickListener(null);
    flErrorView = null;
  }
}
