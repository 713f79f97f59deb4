/*
 * Binds SimpleWebViewActivity's views by id and routes clicks on three of them to its onClick. The
 * constructor looks up each required view, stores it in the activity's field and, for the
 * clickable ones, keeps a reference and attaches a debouncing listener. unbind nulls the
 * activity's fields, detaches those listeners and clears the target, and throws if it runs a
 * second time.
 */
package com.eltalix.yanxishe.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;
import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.widget.MyWebView;

public class SimpleWebViewActivity_ViewBinding<T extends SimpleWebViewActivity> implements Unbinder {
  /**
   * Null once unbind has run; a second unbind fails on this check.
   */
  protected T target;

  /**
   * These three fields hold the clickable views so unbind can remove their listeners.
   */
  private View view2131690119;

  private View view2131690120;

  private View view2131690124;

  @UiThread
  public SimpleWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw when an id is missing from the layout or has the wrong view
    // type.
    target.mMyWebView = Utils.findRequiredViewAsType(source, R.id.simpleweb_webview, "field 'mMyWebView'", MyWebView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.back_simple_webview, "field 'mBackButton' and method 'onClick'");
    target.mBackButton = Utils.castView(view, R.id.back_simple_webview, "field 'mBackButton'", BackButton.class);
    view2131690119 = view;
    // The debouncing listener filters rapid repeat clicks before forwarding the view to the
    // activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.text_simple_webview_close, "field 'mTextView' and method 'onClick'");
    target.mTextView = Utils.castView(view, R.id.text_simple_webview_close, "field 'mTextView'", TextView.class);
    view2131690120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.simpleweb_center_textview, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.simpleweb_neterror_layout, "field 'rlNetError' and method 'onClick'");
    // The error layout is stored as a plain View, so it needs no cast.
    target.rlNetError = view;
    view2131690124 = view;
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
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mMyWebView = null;
    target.mRefresh = null;
    target.mBackButton = null;
    target.mTextView = null;
    target.mTvTitle = null;
    target.rlNetError = null;

    // Detaching the listeners drops their references back to the activity.
    view2131690119.setOnClickListener(null);
    view2131690119 = null;
    view2131690120.setOnClickListener(null);
    view2131690120 = null;
    view2131690124.setOnClickListener(null);
    view2131690124 = null;

    this.target = null;
  }
}
