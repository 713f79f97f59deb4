/*
 * Moves requests for the app's own hosts between server environments by editing the host text of
 * each URL. intercept first decides whether rewriting applies at all, using build-config flags
 * read by reflection and flags from Config. It then adds or strips a leading "t" for dev versus
 * release, and finally chains the pre and core rewrites when their Config flags are set, so one
 * URL can pass through all three steps.
 */
package app.http;

import android.net.Uri;
import android.text.TextUtils;

import com.eltalix.debug.Config;
import com.eltalix.debug.klog.DebugLog;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import app.common.FieldReflectUtils;

/**
 * Rewrites the app's hosts (all under .example) to match the build's environment flags; other
 * hosts pass through.
 */
public class HostRewriteInterceptor implements Interceptor {

    /**
     * The two containment checks come first, so "tcourse.learnapp.example" becomes
     * "precourse.learnapp.example". Otherwise the longest matching prefix is stripped, "tpre"
     * before "pre" before "t", so "tprefoo.learnapp.example" becomes "foo.learnapp.example".
     */
    private String rewriteToPreHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String oldHost = uri.getHost();
        if (TextUtils.isEmpty(oldHost)) {
            return url;
        }
        if (oldHost.contains("user.learnapp.example")) {
            url = url.replace(oldHost, "preuser.learnapp.example");
        } else if (oldHost.contains("course.learnapp.example")) {
            url = url.replace(oldHost, "precourse.learnapp.example");
        } else if (oldHost.startsWith("tpre")) {
            url = url.replace(oldHost, oldHost.substring(4, oldHost.length()));
        } else if (oldHost.startsWith("pre")) {
            url = url.replace(oldHost, oldHost.substring(3, oldHost.length()));
        } else if (oldHost.startsWith("t")) {
            url = url.replace(oldHost, oldHost.substring(1, oldHost.length()));
        }
        return url;
    }

    private String rewriteToCoreHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String oldHost = uri.getHost();
        if (TextUtils.isEmpty(oldHost)) {
            return url;
        }
        String newurl;
        // The core server that Config names (its scheme, host and port), else the one core host.
        if (!TextUtils.isEmpty(Config.CORE_URL)) {
            // HttpUrl.get throws IllegalArgumentException if CORE_URL or the request URL is not a
            // valid http or https URL.
            HttpUrl core = HttpUrl.get(Config.CORE_URL);
            newurl = HttpUrl.get(url).newBuilder().scheme(core.scheme()).host(core.host()).port(core.port()).build().toString();
        } else {
            String coreHost = "tzhibo.learnapp.example";
            newurl = url.replace(oldHost, coreHost);
        }
        DebugLog.logVerboseFormat("core_server", "url host转换 :" + newurl);
        return newurl;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Both flags come from the app's build config class by reflection. Either one, or
        // Config.IS_CONFIG_ENABLE, turns rewriting on; otherwise the request passes unchanged.
        boolean IS_DEVELOP = (boolean) FieldReflectUtils.getInstance().getStaticFieldValue(Config.getBuildConfigClassName(), "IS_DEVELOP");
        boolean IS_PRE_ENV = (boolean) FieldReflectUtils.getInstance().getStaticFieldValue(Config.getBuildConfigClassName(), "IS_PRE_ENV");
        boolean can_interceptor = IS_DEVELOP || IS_PRE_ENV;
        if (!can_interceptor && !Config.IS_CONFIG_ENABLE) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();

        String oldUrl = oldHttpUrl.toString();
        String oldHost = oldHttpUrl.host();
        if (TextUtils.equals(oldHost, "doc.learnapp.example")) {
            return chain.proceed(chain.request());
        }
        if (oldHost != null && !oldHost.endsWith(".example") && !(Config.IS_CORE_ENV && oldHost.equals("kefu.easemob.com"))) {
            // 不是本应用接口域名的不处理（本应用的各个域名都在 .example 下；core环境下客服机器人的 kefu.easemob.com 也走core服务）
            return chain.proceed(chain.request());
        }

        String newUrl = oldUrl;
        // Dev adds a leading "t" to hosts that lack one, and the tob host always gets one, so it
        // becomes "ttob.learnapp.example". Release strips a leading "t" from every host but tob,
        // e.g. "tcourse.learnapp.example" becomes "course.learnapp.example".
        if (Config.IS_DEV_ENV) {
            if (oldHost.equals("tob.learnapp.example")) {
                newUrl = newUrl.replace(oldHost, "t" + oldHost);
            } else {
                if (!oldHost.startsWith("t")) {
                    newUrl = newUrl.replace(oldHost, "t" + oldHost);
                }
            }
        } else {
            //正式版
            if (oldHost.equals("tob.learnapp.example")) {
                // tob 域名保持不变
            } else {
                if (oldHost.startsWith("t")) {
                    newUrl = newUrl.replace(oldHost, oldHost.substring(1, oldHost.length()));
                }
            }
        }
        // Pre and core run in this order on the already prefixed URL, so with both flags set the
        // core host replaces whatever host the pre step produced.
        if (Config.IS_PRE_ENV) {
            newUrl = rewriteToPreHost(newUrl);
        }
        if (Config.IS_CORE_ENV) {
            newUrl = rewriteToCoreHost(newUrl);
        }
        Request.Builder builder = request.newBuilder();
        builder.url(newUrl);
        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }
}
