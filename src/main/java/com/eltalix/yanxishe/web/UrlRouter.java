package com.eltalix.yanxishe.web;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import router.Router;

/**
 * What a web view engine does with a URL before loading it: app pages (yanxishe://) go through the
 * router, other apps' schemes to the system, http(s) stays in the page unless the host routes it
 * out; and the engine settings set from the page host.
 */
public class UrlRouter {

    /**
     * @return true when the URL was taken out of the web view.
     */
    public static boolean handleUrlScheme(Context context, String url, boolean httpSchemeRouteOut) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || "javascript".equals(scheme) || "about".equals(scheme)
                || "file".equals(scheme) || "data".equals(scheme)) {
            return false;
        }
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (!httpSchemeRouteOut) {
                return false;
            }
            Router.getInstance().build(uri).navigation(context);
            return true;
        }
        if ("yanxishe".equals(scheme)) {
            Router.getInstance().build(uri).navigation(context);
            return true;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void applyTextZoom(WebViewHost host, int percent) {
        host.setTextZoom(percent);
    }

    public static void applyWideViewPort(WebViewHost host, boolean useWideViewPort) {
        host.setUseWideViewPort(useWideViewPort);
    }
}
