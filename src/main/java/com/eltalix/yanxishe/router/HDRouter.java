/*
 * Routes a RouterGo to its target after two optional steps. First, a regex from a process-wide
 * list may rewrite its URI. Second, a RouterCallBack is looked up by that URI or, failing that, by
 * its nearest parent path. The callback may replace the RouterGo or return null to cancel, and the
 * surviving RouterGo's go() result is what openUrl returns. All state is static, so every instance
 * shares one callback map and one regex list, and a RouterFinishedCallback, when given, receives
 * the final RouterGo or null on each return path.
 */
package com.eltalix.yanxishe.router;

import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * openUrl 进行页面跳转
 */
public class HDRouter {

    private static HDRouter sHDRouter;
    private static List<Map> sUrlRegexList;//url Regex
    /**
     * 跳转回调
     * key:RouterUri 跳转uri
     * value:RouterCallBack 跳转之前的回调，RouterCallBack不应持有Activity等context引用，会导致内存泄露
     */
    private static Map<RouterUri, RouterCallBack> sRouterCallBackMap = new HashMap<RouterUri, RouterCallBack>();

    public static HDRouter getIntance() {
        if (sHDRouter == null) {
            synchronized (HDRouter.class) {
                if (sHDRouter == null) {
                    sHDRouter = new HDRouter();
                }
            }
        }
        return sHDRouter;
    }

    /**
     *注册跳转uri
     * @param uri 重复注册会覆盖之前的回调
     * @param callback RouterCallBack不应持有Activity等context引用，会导致内存泄露
     */
    void registerUrlWithCallback(Uri uri, RouterCallBack callback) {
        if (uri == null || callback == null) {
            return;
        }

        // Removing and then putting stores the new RouterUri instance as the key, whereas a plain
        // put on an existing key keeps the old key object.
        RouterUri RouterUri = new RouterUri(uri);
        if (sRouterCallBackMap.get(RouterUri) != null) {
            sRouterCallBackMap.remove(RouterUri);
        }
        sRouterCallBackMap.put(RouterUri, callback);
    }

    /**
     * 删除注册uri
     * @param uri 要删除的uri
     */
    public void deregisterUrl(Uri uri) {
        if (uri == null) {
            return;
        }

        RouterUri RouterUri = new RouterUri(uri);
        sRouterCallBackMap.remove(RouterUri);
    }

    /**
     * The overloads without a boolean enable regex rewriting.
     */
    public boolean openUrl(RouterGo router) {
        return openUrl(router, true, null);
    }

    public boolean openUrl(RouterGo router, boolean isUseRegex) {
        return openUrl(router, isUseRegex, null);
    }

    public boolean openUrl(RouterGo router, RouterFinishedCallback callback) {
        return openUrl(router, true, callback);
    }

    private boolean openUrl(RouterGo router, boolean isUseRegex, RouterFinishedCallback callback) {
        if (router == null || router.getUri() == null) {

            routerFinishedCallback(callback, null);
            return false;
        }

        if (isUseRegex) {
            try {
                // Any exception during the rewrite, such as an invalid pattern or a non-String map
                // value, abandons the whole rewrite and keeps the original URI.
                Uri routerUri = Uri.parse(translateUrl(router.getUri().toString()));
                router = router.newBuilder().uri(routerUri).build();
            } catch (Exception ex) {

            }
        }

        // Checked again because the rebuilt RouterGo carries a new URI.
        if (router.getUri() == null) {
            routerFinishedCallback(callback, null);
            return false;
        }

        RouterUri RouterUri = new RouterUri(router.getUri());
        RouterCallBack routerCallBack = getRouterCallBackByUri(RouterUri);
        if (routerCallBack != null) {
            // A null result cancels the jump: go() is skipped, false is returned and the finished
            // callback receives null.
            router = routerCallBack.route(router);
        }

        boolean success = false;
        if (router != null) {
            success = router.go();
        }
        routerFinishedCallback(callback, router);
        return success;
    }

    private void routerFinishedCallback(RouterFinishedCallback callback, RouterGo completeRouter) {
        if (callback != null) {
            callback.routeFinished(completeRouter);
        }
    }

    /**
     * 设置需要匹配的url的正则表达
     * @param aUrlRegexList url正则表达式列表
     */
    public void setUrlRegexList(List<Map> aUrlRegexList) {
        // The list is stored by reference, so later changes to it affect the next translation.
        sUrlRegexList = aUrlRegexList;
    }

    private String translateUrl(String url) {
        if (TextUtils.isEmpty(url) || sUrlRegexList == null) {
            return url;
        }

        for (int i = 0; i < sUrlRegexList.size(); i++) {
            Map urlRegexMap = sUrlRegexList.get(i);
            if (urlRegexMap == null) {
                continue;
            }

            String patternUrl = (String) urlRegexMap.get("pattern");
            String replaceUrl = (String) urlRegexMap.get("replace");
            if (TextUtils.isEmpty(patternUrl) || TextUtils.isEmpty(replaceUrl)) {
                continue;
            }

            // Patterns are compiled again on every call.
            Pattern p = Pattern.compile(patternUrl);
            Matcher m = p.matcher(url);

            // Only the first entry whose pattern matches is applied, and replaceAll rewrites every
            // match in the URL with that entry's replace string, which may use groups such as $1.
            // For example, pattern "^old" with replace "new" turns "oldpage" into "newpage".
            if (m.find()) {
                url = m.replaceAll(replaceUrl);
                break;
            }
        }
        return url;
    }

    private RouterCallBack getRouterCallBackByUri(RouterUri RouterUri) {
        if (RouterUri == null || RouterUri.getUri() == null) {
            return null;
        }

        RouterCallBack routerCallBack = null;
        // An empty path or an exact match ends the search here, and the exact map lookup is the
        // result.
        if (TextUtils.isEmpty(RouterUri.getRouterPath()) || sRouterCallBackMap.get(RouterUri) != null) {
            routerCallBack = sRouterCallBackMap.get(RouterUri);
            return routerCallBack;
        }

        // 逐级去掉末尾的path段，查找上级路径注册的回调
        try {

            StringBuilder routerUriBuilder = new StringBuilder(RouterUri.getRouterScheme() + "://"
                    + RouterUri.getRouterHost() + RouterUri.getRouterPath());
            List<String> routerPathItems = RouterUri.getUri().getPathSegments();
            int index = routerPathItems.size() - 1;
            while (index >= 0) {
                String pathItem = routerPathItems.get(index);
                if (!TextUtils.isEmpty(pathItem)) {
                    routerUriBuilder.delete(routerUriBuilder.length() - pathItem.length() - 1, routerUriBuilder.length());
                    RouterUri routerKey = new RouterUri(Uri.parse(routerUriBuilder.toString()));
                    if (sRouterCallBackMap.get(routerKey) != null) {
                        routerCallBack = sRouterCallBackMap.get(routerKey);
                        break;
                    }
                }
                index--;
            }
        } catch (Exception ex) {
            // After an exception nothing more is searched, and null is returned.
            ex.printStackTrace();
        }

        return routerCallBack;
    }

    /**
     * 页面跳转回调
     */
    public static abstract class RouterCallBack {
        /**
         * 页面跳转之前调用，可返回修改后的RouterGo
         * @param go 当前要跳转的RouterGo
         * @return 实际用于跳转的RouterGo，为null则不跳转
         */
        public abstract RouterGo route(RouterGo go);
    }

    /**
     * 页面跳转完成的回调
     */
    interface RouterFinishedCallback {
        void routeFinished(RouterGo finishedRouter);
    }

}
