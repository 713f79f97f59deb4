/*
 * Page plugin that keeps OnH5ActivityResultImp's set of WebViews in step with the H5 page
 * lifecycle. handleEvent adds a page's WebView on h5PageStart and removes it on h5PageClosed. On
 * start, it also attaches KeyboardHeightFitter when the host activity is a FragmentActivity.
 * h5PageBack is only logged, and onPrepare lists the actions delivered to the plugin.
 */
package com.eltalix.yanxishe.mpaas.plugin;

import androidx.fragment.app.FragmentActivity;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.webview.APWebView;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.mpaas.OnH5ActivityResultImp;
import com.eltalix.yanxishe.web.KeyboardHeightFitter;
import com.mpaas.nebula.adapter.api.MPNebula;

/**
 * 内置的Plugin
 */
public class BuiltInJSApiPlugin extends H5SimplePlugin {

    public static void registerBuiltInJsApi() {
        MPNebula.registerH5Plugin(BuiltInJSApiPlugin.class.getName(), "", "page", new String[]{
                "h5PageShouldLoadUrl",
        });
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {

        String action = event.getAction();
        // Action: h5PageBack
        if ("h5PageBack".equalsIgnoreCase(action)) {
            KLog.debug(" 返回");
            // Action: h5PageClosed
            // Description: 关闭H5页面。
        } else if ("h5PageClosed".equalsIgnoreCase(action)) {
            KLog.debug("页面关闭");
            APWebView webView = event.getH5page().getWebView();
            OnH5ActivityResultImp.getInstance().removeWebView(webView);
            // Action: h5PageStart
            // Description: 页面启动。
        } else if ("h5PageStart".equalsIgnoreCase(action)) {
            APWebView webView = event.getH5page().getWebView();
            OnH5ActivityResultImp.getInstance().addWebView(webView);
            KLog.debug("页面 打开");
            if (context.getActivity() instanceof FragmentActivity) {
                KeyboardHeightFitter.assist(context.getActivity());
            }
        }

        // Every action returns false, so events are not reported as consumed and other handlers
        // still receive them.
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {
        return super.interceptEvent(event, context);
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);

        // h5PageShouldLoadUrl is subscribed, but handleEvent has no branch for it, so it falls
        // through to false.
        filter.addAction("h5PageShouldLoadUrl");
        filter.addAction("h5PageBack");
        filter.addAction("h5PageClosed");
        filter.addAction("h5PageStart");

    }

    @Override
    public void onRelease() {
        super.onRelease();
    }


}
