/*
 * Decides whether an http link from a router postcard opens as a locally installed mPaaS app or as
 * a plain URL in the mPaaS container. tryOpenInMpaas builds the launch Bundle and appends common
 * params to the URL, then calls resolveAppIdForUrl. That method fills default launch options and
 * asks findMatchingAppInfo for an app record whose launchParams.online_url_origin has the same
 * host and an overlapping path. If isUrlPathMatching accepts the path, the path is swapped for the
 * app's main_url. The scheme and authority are then stripped, and the relative address goes into
 * the Bundle as url for startApp; with no match, startUrl opens the full URL.
 */
package com.eltalix.yanxishe.mpaas.interceptor;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.nebula.appcenter.model.AppInfo;
import com.alipay.mobile.nebula.util.H5ServiceUtils;
import com.alipay.mobile.nebula.util.H5Utils;
import com.eltalix.astonmartin.DisplayUtil;
import com.eltalix.astonmartin.ScreenUtils;
import com.eltalix.connect.ExceptionCatch;
import com.eltalix.connect.HttpUtils;
import com.eltalix.debug.Config;
import com.eltalix.debug.klog.KLog;
import com.eltalix.yanxishe.mpaas.MPaasManager;
import com.mpaas.nebula.adapter.api.MPNebula;

import java.util.Map;

/**
 * 阿里MPAAS的拦截器
 */
public class AliMpaasInterceptor {

    /**
     * 获取url对应的appId
     */
    public static String resolveAppIdForUrl(final String url, final Bundle startParams) throws Exception {

        // Defaults apply only when the Bundle (possibly prefilled from mpaas_param) lacks the key;
        // appClearTop is written only together with startMultApp, so a caller-set startMultApp
        // also leaves appClearTop alone.
        if (startParams.get("startMultApp") == null) {
            startParams.putString("startMultApp", "YES");
            startParams.putString("appClearTop", "NO");
        }
        if (startParams.get("backBehavior") == null) {
            startParams.putString("backBehavior", "back");
        }
        // pd is forced to NO only outside the dev environment and only when the caller gave none.
        if (startParams.get("pd") == null && !Config.IS_DEV_ENV) {
            startParams.putString("pd", "NO");
        }

        KLog.debug("处理前--》" + url);

        try {
            //根据 url 找到对应的app_id
            AppInfo appInfo = findMatchingAppInfo(url);
            // A null appInfo gives a null return, which makes tryOpenInMpaas fall back to
            // startUrl.
            if (appInfo != null) {
                String newUrl1 = url;
                Uri uri = Uri.parse(newUrl1);
                //判断url的path是否符合条件
                if (isUrlPathMatching(appInfo, newUrl1)) {
                    if (TextUtils.isEmpty(uri.getPath())) {
                        newUrl1 = newUrl1.replaceFirst(uri.getHost(), uri.getHost() + appInfo.main_url);
                    } else {
                        newUrl1 = newUrl1.replaceFirst(uri.getPath(), appInfo.main_url);
                    }
                    // Re-parsed so the authority stripping below works on the rewritten URL.
                    uri = Uri.parse(newUrl1);
                }
                // 去掉协议头和host, 只保留相对地址
                String relativeUrl = newUrl1.replaceFirst(uri.getScheme() + "://" + uri.getEncodedAuthority(), "");
                startParams.putString("url", relativeUrl);
                KLog.debug(appInfo.app_id + "-->" + relativeUrl);
                return appInfo.app_id;
            } else {
                KLog.debug(url);
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure, including runtime errors from parsing, is rethrown as a checked
            // Exception, which tryOpenInMpaas catches and turns into a false return.
            throw new Exception(e);
        }
    }

    /**
     * 根据url 找到本地对应appInfo
     */
    private static AppInfo findMatchingAppInfo(String url) {

        // A null or empty url never matches.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        //本地所有
        Map<String, AppInfo> allHighestAppInfo = H5ServiceUtils.getAppCenterService().getAppDBService().getAllHighestAppInfo();
        // With no installed apps nothing matches; otherwise the first matching entry in map
        // iteration order wins, so with several candidates the pick depends on that order.
        if (allHighestAppInfo == null || allHighestAppInfo.size() == 0) {
            return null;
        }

        KLog.debug(allHighestAppInfo.toString());

        for (Map.Entry<String, AppInfo> entry : allHighestAppInfo.entrySet()) {
            AppInfo appInfo = entry.getValue();
            //在线地址
            String online_url = getOnlineUrl(appInfo);

            // Apps without an online_url_origin are skipped.
            if (!TextUtils.isEmpty(online_url)) {

                //先比较host  大小写需要一致
                Uri online_uri = Uri.parse(online_url);
                Uri uri = Uri.parse(url);
                // The host compare is case-sensitive, unlike the path compare below.
                if (TextUtils.equals(online_uri.getHost(), uri.getHost())) {
                    //再比较path, 较长的path包含较短的path即匹配
                    String online_path = online_uri.getPath();
                    String url_path = uri.getPath();
                    int index = -1;
                    // The shorter path must appear, ignoring case, inside the longer one: online
                    // /course/detail and url /Course match, as do online /course and url
                    // /course/list.
                    if (online_path.length() > url_path.length()) {
                        index = TextUtils.indexOf(online_path.toLowerCase(), url_path.toLowerCase());
                        if (index != -1) {
                            return appInfo;
                        }
                    } else {
                        index = TextUtils.indexOf(url_path.toLowerCase(), online_path.toLowerCase());
                        if (index != -1) {
                            return appInfo;
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 取不到在线地址时返回空串
     */
    private static String getOnlineUrl(final AppInfo appInfo) {
        // Returns launchParams.online_url_origin from the extend_info_jo JSON; that value can
        // itself be null when the key is absent, which callers handle through TextUtils.isEmpty.
        if (appInfo != null && !TextUtils.isEmpty(appInfo.extend_info_jo)) {
            JSONObject jsonObject = JSON.parseObject(appInfo.extend_info_jo);
            if (jsonObject != null) {
                JSONObject launchParams = jsonObject.getJSONObject("launchParams");
                if (launchParams != null) {
                    return launchParams.getString("online_url_origin"); //在线页面
                }
            }
        }
        return "";
    }

    /**
     * Returns true only after the link is handed to MPNebula; false means mPaaS is not ready,
     * extras are missing, the url does not start with http, or the launch threw.
     */
    public static boolean tryOpenInMpaas(Context activity, Postcard postcard) {

        if (!MPaasManager.ensureInitialized()) {
            return false;
        }

        if (postcard == null || postcard.getExtras() == null) {
            return false;
        }

        String url = postcard.getExtras().getString("url");
        // The prefix test accepts both http and https.
        if (url == null || !url.startsWith("http")) {
            return false;
        }

        //mpaas 扩展的参数
        String mpaas_param = postcard.getExtras().getString("mpaas_param");

        Uri uri = Uri.parse(url);
        // hide_nbar is read from the url before the common params are appended.
        String hideNbar = ExceptionCatch.getQueryParameterSafe(uri, "hide_nbar");

        Map<String, String> params = HttpUtils.getCommonParams();
        DisplayUtil instance = DisplayUtil.getInstance();
        int statusBarHeight = instance.pxToDp(ScreenUtils.getStatusBarHeight());
        String str = String.valueOf(statusBarHeight);
        if (!TextUtils.isEmpty(str)) {
            // Status bar height is sent in dp, converted from the px value by DisplayUtil.
            params.put("sbar_height", str.trim()); //去掉空格
        }
        if (params.size() != 0) {
            url = HttpUtils.appendParams(url, params);
        }

        Bundle bundle = new Bundle();
        //隐藏导航栏
        try {
            // Only a numeric hide_nbar equal to 1 hides the title bar; a non-numeric value is
            // printed and ignored.
            if (!TextUtils.isEmpty(hideNbar) && Integer.parseInt(hideNbar) == 1) {
                bundle.putBoolean("showTitleBar", false);
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // Entries from mpaas_param go into the Bundle before resolveAppIdForUrl runs, so they can
        // preset the keys whose defaults it skips; bad JSON is printed and ignored.
        if (mpaas_param != null) {
            try {
                JSONObject param = JSON.parseObject(mpaas_param);
                H5Utils.toBundle(bundle, param);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        try {
            //根据参数获取appId
            String appId = resolveAppIdForUrl(url, bundle);
            // A found appId opens the local app with the relative url placed in the Bundle;
            // otherwise the full url with appended params opens in the container.
            if (!TextUtils.isEmpty(appId)) {
                //原生态的方案
                MPNebula.startApp(appId, bundle);
            } else {
                MPNebula.startUrl(url, bundle);
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * path判断基本准则:
     * 1.path和在线地址, 含有斜杠的要保证一样
     * 2.没有斜杠, 可以加上斜杠, 然后对比
     * 3.path是空的, 不是https 例子: www.qq.com 可以直接匹配成功
     */
    private static boolean isUrlPathMatching(AppInfo appInfo, String url) {

        Uri originUrl = Uri.parse(url);

        String onlineUrl = getOnlineUrl(appInfo);

        // Paths are trimmed and lowercased first: /a/ vs /A/ is true, /a vs /a/ is true by adding
        // a slash, /a/ vs /b/ is false.
        if (!TextUtils.isEmpty(originUrl.getPath()) && !TextUtils.isEmpty(onlineUrl)) {
            String onlinePath = Uri.parse(onlineUrl).getPath().trim().toLowerCase();
            String urlPath = originUrl.getPath().trim().toLowerCase();

            if (TextUtils.equals(onlinePath, urlPath)) {
                return true;
            } else {

                // Two unequal paths that both end in a slash cannot be made equal by adding one.
                if (urlPath.endsWith("/") && onlinePath.endsWith("/")) {
                    return false;
                }

                //没有斜杠, 可以加上斜杠, 然后对比
                if (!urlPath.endsWith("/") && TextUtils.equals(onlinePath, urlPath + '/')) {
                    return true;
                } else if (!onlinePath.endsWith("/") && TextUtils.equals(onlinePath + '/', urlPath)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        // An empty url path or a missing online url counts as a match, so the caller swaps in
        // main_url.
        return true;
    }
}
