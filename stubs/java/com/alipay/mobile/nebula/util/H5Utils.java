// Stands in for Alipay mPaaS Nebula (com.alipay.mobile.nebula.util): H5Utils.toBundle, which copies a
// JSON object's entries into a Bundle of start parameters (by the value's type; others as text), and
// getString, a JSON object's entry as text (empty when the object or the entry is missing); the provider
// registry getH5ProviderManager and setProvider, its short form (see H5ProviderManager).
package com.alipay.mobile.nebula.util;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public class H5Utils {

    private static final H5ProviderManager PROVIDER_MANAGER = new H5ProviderManager();

    public static H5ProviderManager getH5ProviderManager() {
        return PROVIDER_MANAGER;
    }

    public static void setProvider(String name, Object provider) {
        PROVIDER_MANAGER.setProvider(name, provider);
    }

    public static Bundle toBundle(Bundle bundle, JSONObject json) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (json == null) {
            return bundle;
        }
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                continue;
            }
            if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Number) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else {
                bundle.putString(key, value.toString());
            }
        }
        return bundle;
    }

    public static String getString(JSONObject json, String key) {
        if (json == null) {
            return "";
        }
        String value = json.getString(key);
        return value == null ? "" : value;
    }
}
