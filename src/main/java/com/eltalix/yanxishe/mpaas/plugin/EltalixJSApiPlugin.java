/*
 * Page plugin that links container events to the app's web layer. On h5PageShouldLoadUrl or
 * h5PageShouldLoadData, interceptEvent injects a BaseJsInterface named bridge whose getActivity
 * finds the FragmentActivity behind the WebView. Start, finish, title and error events go to the
 * AliWebView wrapper when the page's WebView has one. Resume and pause call window.onPageBack with
 * 0 or 1. handleEvent answers only the test action, and interceptEvent returns false for every
 * action so events keep flowing.
 */
package com.eltalix.yanxishe.mpaas.plugin;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebula.webview.APWebView;
import com.eltalix.yanxishe.mpaas.AliWebView;
import com.eltalix.yanxishe.modules.course.audio.widget.WidgetBinder;
import com.eltalix.yanxishe.web.BaseJsInterface;
import com.mpaas.nebula.adapter.api.MPNebula;

/**
 * 自定义的插件
 */

public class EltalixJSApiPlugin extends H5SimplePlugin {

    public static void registerEltalixJsApi() {
        MPNebula.registerH5Plugin(EltalixJSApiPlugin.class.getName(), "", "page", new String[]{
                "test",
                "h5PageShouldLoadUrl",
                "h5PageShouldLoadData",

        });
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        // Echoes the two params: param1=a and param2=b yield success true and the message test
        // with a,b was handled by native.; returning true marks the call handled.
        if ("test".equalsIgnoreCase(action)) {
            JSONObject param = event.getParam();
            String param1 = param.getString("param1");
            String param2 = param.getString("param2");

            JSONObject result = new JSONObject();
            result.put("success", true);
            result.put("message", "test" + " with " + param1 + "," + param2 + " was handled by native.");
            context.sendBridgeResult(result);
            return true;
        }
        return false;
    }

    @Override
    public boolean interceptEvent(H5Event event, H5BridgeContext context) {

        String action = event.getAction();
        // An exact-case compare, unlike the equalsIgnoreCase branches below; the interface is
        // added on every such event under the same name bridge.
        if ("h5PageShouldLoadUrl".equals(action) || "h5PageShouldLoadData".equals(action)) {
            final APWebView webView = event.getH5page().getWebView();

            webView.addJavascriptInterface(new BaseJsInterface(webView) {

                @Override
                public FragmentActivity getActivity() {
                    // Returns null unless host is an APWebView whose view context leads, through
                    // WidgetBinder.findActivity, to a FragmentActivity.
                    if (host instanceof APWebView) {
                        Context context = ((APWebView) host).getView().getContext();
                        if (WidgetBinder.findActivity(context) instanceof FragmentActivity) {
                            return (FragmentActivity) WidgetBinder.findActivity(context);
                        }
                    }
                    return null;
                }
            }, "bridge");
        } else if ("h5PageStarted".equalsIgnoreCase(action)) {

            final APWebView webView = event.getH5page().getWebView();
            // isAliWebView returns the wrapper or null; pages whose WebView has no AliWebView are
            // ignored.
            AliWebView aliWebView = AliWebView.isAliWebView(webView);
            if (aliWebView != null) {
                JSONObject param = event.getParam();
                // url stays empty when the event has no param, but becomes null when param lacks
                // the url key.
                String url = "";
                if (param != null) {
                    url = param.getString("url");
                }

                aliWebView.onPageStarted(webView, url);
            }

        } else if ("h5PageFinished".equalsIgnoreCase(action)) {

            final APWebView webView = event.getH5page().getWebView();
            AliWebView aliWebView = AliWebView.isAliWebView(webView);
            if (aliWebView != null) {
                JSONObject param = event.getParam();
                String url = "";
                if (param != null) {
                    url = param.getString("url");
                }

                aliWebView.onPageFinished(webView, url);
            }
        } else if ("h5PageResume".equalsIgnoreCase(action)) {

            // The && guard makes this a no-op on pages without window.onPageBack; resume passes 0
            // and pause passes 1.
            event.getH5page().getWebView().loadUrl("javascript:window.onPageBack && window.onPageBack(0)");

        } else if ("h5PagePause".equalsIgnoreCase(action)) {
            event.getH5page().getWebView().loadUrl("javascript:window.onPageBack && window.onPageBack(1)");
        } else if ("h5PageReceivedTitle".equalsIgnoreCase(action)) {
            final APWebView webView = event.getH5page().getWebView();
            AliWebView aliWebView = AliWebView.isAliWebView(webView);
            if (aliWebView != null) {
                // The title is read from the event param by key.
                aliWebView.onReceivedTitle(webView, H5Utils.getString(event.getParam(), "title"));
            }

        } else if ("h5PageError".equalsIgnoreCase(action)) {
            final APWebView webView = event.getH5page().getWebView();
            AliWebView aliWebView = AliWebView.isAliWebView(webView);
            if (aliWebView != null) {
                aliWebView.onPageError();
            }
        }
        // Returns false for every action, so these events are observed here without being
        // consumed.
        return false;
    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        super.onPrepare(filter);
        filter.addAction("h5PageShouldLoadUrl");
        filter.addAction("h5PageShouldLoadData");
        filter.addAction("h5PageResume");
        filter.addAction("h5PagePause");
        filter.addAction("h5PageStarted");
        filter.addAction("h5PageFinished");
        filter.addAction("h5PageReceivedTitle");
        filter.addAction("h5PageError");

        // test also appears in the registration list, which is the only action this plugin answers
        // in handleEvent.
        filter.addAction("test");
    }
}
