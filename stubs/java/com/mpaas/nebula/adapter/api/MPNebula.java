// Stands in for Alipay mPaaS Nebula (com.mpaas.nebula.adapter.api): MPNebula, the container's entry
// point. It keeps the plugins registered with their events and the user-agent provider; it holds no
// offline package (those come from mPaaS's servers), so an update reports no success and no app or
// page opens (and no custom title bar is asked of the view provider).
package com.mpaas.nebula.adapter.api;

import android.os.Bundle;

import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.provider.H5ViewProvider;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MPNebula {

    private static final Map<String, List<String>> plugins = new LinkedHashMap<>();

    private static H5UaProvider uaProvider;

    public static void registerH5Plugin(String className, String bundleName, String scope, String[] events) {
        plugins.put(className, Arrays.asList(events));
    }

    public static void updateAllApp(MpaasNebulaUpdateCallback callback) {
        if (callback != null) {
            callback.onResult(false, false);
        }
    }

    public static void setUa(H5UaProvider provider) {
        uaProvider = provider;
    }

    public static void setCustomViewProvider(H5ViewProvider provider) {
    }

    public static void startApp(String appId, Bundle params) {
    }

    public static void startUrl(String url, Bundle params) {
    }
}
