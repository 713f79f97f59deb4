package com.eltalix.yanxishe.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.HashMap;
import java.util.Map;

import account.AccountManager;

/**
 * 部分界面的路由跳转
 */

public class Router {
    /**
     * Scheme checked by toUri and used to build in-app page URIs.
     */
    public static final String APP_SCHEME = "eltalix";

    /**
     * http and https links open in the in-app web view and ignore param; any other string is
     * opened as an ACTION_VIEW URI carrying param as string extras. Errors are only printed.
     */
    private static void routerToUri(Context ctx, String pageUrl, HashMap<String, String> param) {
        try {
            if (pageUrl.startsWith("http://") || pageUrl.startsWith("https://")) {
                //打开外部链接
                toWebView(ctx, pageUrl);
            } else {
                Uri uri = Uri.parse(pageUrl);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                if (param != null && param.size() > 0) {
                    for (Map.Entry<String, String> entry : param.entrySet()) {
                        String key = entry.getKey();
                        String value = entry.getValue();
                        intent.putExtra(key, value);
                    }
                }
                routerjump(ctx, intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Start failures, such as no activity handling the URI, are printed and dropped so the caller
     * keeps running.
     */
    private static void routerjump(Context ctx, Intent intent) {
        try {
            ctx.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void toWebView(Context ctx, String url) {
        Uri uri = Uri.parse(APP_SCHEME + "://" + PageHost.web);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.putExtra("url", url);
        routerjump(ctx, intent);
    }

    /**
     * The URL passes if "eltalix" appears anywhere in it, not only as the scheme. A matching https
     * link therefore goes to the web view; anything else is ignored without notice.
     */
    public static void toUri(Context context, String url) {
        if (url.contains(APP_SCHEME))
            routerToUri(context, url, null);
    }

    public static void toUri(Context context, String url, HashMap<String, String> params) {
        if (url.contains(APP_SCHEME)) {
            routerToUri(context, url, params);
        }
    }

    private static final Router INSTANCE = new Router();

    public static Router getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the request's page through ARouter (a yanxishe:// route goes through the app's path
     * replace service) with its extras, enter animation and request code. A request that needs a
     * signed-in user opens the login page instead while nobody is signed in.
     */
    public void navigate(RouteRequest request) {
        if (request.needLogin && !AccountManager.getInstance().ensureLogin(request.context)) {
            return;
        }
        Postcard postcard = request.path.contains("://")
                ? ARouter.getInstance().build(Uri.parse(request.path))
                : ARouter.getInstance().build(request.path);
        if (request.extras != null) {
            postcard.with(request.extras);
        }
        if (request.enterAnim != 0) {
            postcard.withTransition(request.enterAnim, 0);
        }
        if (request.requestCode >= 0 && request.context instanceof Activity) {
            postcard.navigation((Activity) request.context, request.requestCode);
        } else {
            postcard.navigation(request.context);
        }
    }

    public void route(RouteRequest request) {
        navigate(request);
    }
}
