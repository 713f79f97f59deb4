/*
 * Binds the web screen's views into fields of a WebViewActivity and releases them again. The
 * constructor looks up six views by id in the given source view and assigns each to the target,
 * and unbind sets those same fields back to null.
 */
package com.eltalix.yanxishe.web;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eltalix.template.widget.BackButton;
import com.eltalix.yanxishe.R;

public class WebViewActivity_ViewBinding implements Unbinder {
    private WebViewActivity target;

    public WebViewActivity_ViewBinding(WebViewActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing or the view has another type. The quoted string
        // only names the field in that error message.
        target.titleView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'hdWebview'", EltalixWebView.class);
        target.backButton = Utils.findRequiredViewAsType(source, R.id.back_web, "field 'mBackButton'", BackButton.class);
        target.closeButton = Utils.findRequiredViewAsType(source, R.id.text_web_close, "field 'textClose'", TextView.class);
        target.webLayout = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'rlTitleBar'", RelativeLayout.class);
        target.rightMenuView = Utils.findRequiredViewAsType(source, R.id.tv_right_menu, "field 'mTvRightMenu'", TextView.class);
    }

    @Override
    public void unbind() {
        WebViewActivity target = this.target;
        // Unbind may run only once per binding. The target reference is cleared before the fields,
        // so a second call reaches this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.webView = null;
        target.backButton = null;
        target.closeButton = null;
        target.webLayout = null;
        target.rightMenuView = null;
    }
}
