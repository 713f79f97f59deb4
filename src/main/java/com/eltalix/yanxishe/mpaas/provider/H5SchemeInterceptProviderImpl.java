/*
 * Decides whether a scheme navigation from the web container is consumed. If the page's web view
 * is an AliWebView, that view is asked first to override the URL. Only when it declines does
 * UrlRouter get the URL, together with the view's httpSchemeRouteOut flag. A true result stops the
 * container from processing the URL further.
 */
package com.eltalix.yanxishe.mpaas.provider;

import android.content.Context;

import com.alipay.mobile.h5container.api.H5Page;
import com.alipay.mobile.nebula.provider.H5SchemeInterceptProvider;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.mpaas.AliWebView;
import com.eltalix.yanxishe.web.UrlRouter;

public class H5SchemeInterceptProviderImpl implements H5SchemeInterceptProvider {

    /**
     * Passes UrlRouter's answer through unchanged.
     */
    private boolean tryHandleScheme(String url, Context context, boolean httpSchemeRouteOut) {
        if (UrlRouter.handleUrlScheme(context, url, httpSchemeRouteOut)) {
            return true;
        }
        return false;
    }

    /**
     * 当H5X内核产生scheme跳转时,会回调到这里进行scheme拦截处理
     * 如果返回值为true,H5X会拦截该URL,不进行后续处理,
     * 如果返回false,H5X会继续处理该URL
     *
     * @param url 要拦截处理的URL
     * @param h5Page
     * @return 如果已消费此URL，则返回true
     */
    @Override
    public boolean handlerOnScheme(String url, H5Page h5Page) {
        KLog.log("handlerOnScheme-->");
        boolean temp = false;
        boolean httpSchemeRouteOut = false;
        // Null for any other kind of web view; the override step is then skipped and
        // httpSchemeRouteOut stays false.
        AliWebView aliWebView = AliWebView.isAliWebView(h5Page.getWebView());
        if (aliWebView != null) {
            temp = aliWebView.shouldEltalixOverrideUrlLoading(url);
            httpSchemeRouteOut = aliWebView.isHttpSchemeRouteOut();
        }
        // A URL the AliWebView takes returns true without reaching the router; otherwise the
        // router's result decides.
        return !temp ? tryHandleScheme(url, h5Page.getContext().getContext(), httpSchemeRouteOut) : temp;

    }

}
