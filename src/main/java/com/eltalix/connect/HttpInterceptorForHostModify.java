/*
 * Rewrites the host of outgoing requests according to environment flags. IS_DEVELOP and IS_PRE_ENV
 * are read by reflection from the build-config class that Config names. Requests pass through
 * unchanged unless one of them or Config.IS_CONFIG_ENABLE is set. For other hosts ending in
 * ".example", apart from the doc host, it first adds or strips a leading "t" depending on
 * Config.IS_DEV_ENV, then applies the pre-environment rewrite and then the core-server rewrite
 * when their flags are set. Only the URL of the request changes.
 */
package com.eltalix.connect;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.astonmartin.RefInvokerSafe;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 域名运行时替换拦截器
 */
public class HttpInterceptorForHostModify implements Interceptor {

    /**
     * Checks run in order, so "tpre" is tried before "pre" and "t"; example: host
     * "tprefoo.example" loses four characters and becomes "foo.example".
     */
    private String rewriteHostForPre(String url) {
        if(TextUtils.isEmpty(url)) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }

        String newUrl = url;
        // contains() also matches prefixed forms, so a "t" plus the user host is replaced whole by
        // its "pre" counterpart; String.replace swaps every occurrence of the host text in the
        // URL, path and query included.
        if (host.contains("user.school.example")) {
            newUrl = url.replace(host, "preuser.school.example");
        } else if (host.contains("course.school.example")) {
            newUrl = url.replace(host, "precourse.school.example");
        } else if (host.startsWith("tpre")) {
            newUrl = url.replace(host, host.substring(4, host.length()));
        } else if (host.startsWith("pre")) {
            newUrl = url.replace(host, host.substring(3, host.length()));
        } else if(host.startsWith("t")) {
            newUrl = url.replace(host, host.substring(1, host.length()));
        }
        return newUrl;
    }

    private String rewriteHostToZhibo(String url) {
        if(TextUtils.isEmpty(url)) {
            return url;
        }
        String host = Uri.parse(url).getHost();
        if (TextUtils.isEmpty(host)) {
            return url;
        }
        // Every host is sent to the single zhibo host, or to the core server that Config names
        // (its scheme, host and port).
        String newUrl;
        if (!TextUtils.isEmpty(Config.CORE_URL)) {
            // HttpUrl.get throws IllegalArgumentException for a core URL that is not valid http or
            // https, and that exception leaves intercept; path and query of the request are kept.
            HttpUrl core = HttpUrl.get(Config.CORE_URL);
            newUrl = HttpUrl.get(url).newBuilder().scheme(core.scheme()).host(core.host()).port(core.port()).build().toString();
        } else {
            newUrl = url.replace(host, "tzhibo.school.example");
        }
        KLog.log("core_server", "url host转换 :" + newUrl);
        return newUrl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both values are cast and unboxed, so each field must come back as a non-null Boolean.
        boolean isDevelop = (Boolean) RefInvokerSafe.getInstance().getStaticFieldValue(Config.getBuildConfigClassName(), "IS_DEVELOP");
        boolean isPreEnv = (Boolean) RefInvokerSafe.getInstance().getStaticFieldValue(Config.getBuildConfigClassName(), "IS_PRE_ENV");
        // With none of the three flags set, every request goes out exactly as built.
        if (!isDevelop && !isPreEnv && !Config.IS_CONFIG_ENABLE) {
            return chain.proceed(chain.request());
        }

        Request oldRequest = chain.request();
        HttpUrl originUrl= oldRequest.url();
        String url = originUrl.toString();
        String host = originUrl.host();

        // The doc host is always left untouched, whatever the environment.
        if(TextUtils.equals(host, "doc.school.example")) {
            return chain.proceed(chain.request());
        }

        // 非本站的url不处理（本站的各个域名都在 .example 下）
        if(null != host && !host.endsWith(".example")) {
            return chain.proceed(chain.request());
        }

        String newHost;
        // In the dev environment a host without a leading "t" gains one, so "api.x.example"
        // becomes "tapi.x.example"; the tob host gains one even though it already starts with "t".
        if(Config.IS_DEV_ENV) {
            if(host.equals("tob.school.example")) {
                newHost = "t" + host;
                url = url.replace(host, newHost);
            } else if(!host.startsWith("t")) {
                newHost = "t" + host;
                url = url.replace(host, newHost);
            }

        } else {
            // 去掉host前面多余的t（tob除外）
            if(!host.equals("tob.school.example") && host.startsWith("t")) {
                // Example: "tapi.x.example" becomes "api.x.example" everywhere it appears in the
                // URL.
                String oldHost = host;
                host = host.substring(1, host.length());
                url = url.replace(oldHost, host);
            }
        }

        // Runs on the URL already adjusted above; the core rewrite runs last, so when set it
        // decides the final host.
        if(Config.IS_PRE_ENV) {
            url = rewriteHostForPre(url);
        }
        if(Config.IS_CORE_ENV) {
            url = rewriteHostToZhibo(url);
        }

        // Method, headers and body are carried over from the old request; only the URL is set
        // again.
        Request.Builder newRequestBuilder = oldRequest.newBuilder();
        newRequestBuilder.url(url);
        Request newRequest = newRequestBuilder.build();
        return chain.proceed(newRequest);
    }
}
