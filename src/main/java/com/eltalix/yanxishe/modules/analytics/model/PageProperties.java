/*
 * Page analytics properties that accept only long and string values; null or empty strings are not
 * stored.
 */
package com.eltalix.yanxishe.modules.analytics.model;

import android.text.TextUtils;

public class PageProperties extends BaseProperties{
    public void put(String key, long value) {
        putToJson( key,  Long.valueOf(value));
    }

    public void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            putToJson(key, value);
        }
    }

}
