/*
 * Assigns the activity's toolbarTitle and hdWebview fields from a source view, by default the
 * window's decor view, and nulls them on unbind. Both lookups use findRequiredViewAsType, so each
 * id must resolve to a view of the stated type. A second unbind throws IllegalStateException
 * because the target is cleared on the first.
 */
package com.eltalix.yanxishe.web;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.yanxishe.R;

public class WebViewActivityTest_ViewBinding implements Unbinder {
  private WebViewActivityTest target;

  @UiThread
  public WebViewActivityTest_ViewBinding(WebViewActivityTest target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivityTest_ViewBinding(WebViewActivityTest target, View source) {
    this.target = target;

    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.hdWebview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'hdWebview'", WebViewHost.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivityTest target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;

    target.hdWebview = null;
  }
}
