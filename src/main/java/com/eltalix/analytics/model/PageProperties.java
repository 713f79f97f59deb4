/*
 * Page event attributes: strings are stored only when non-empty, and longs are stored as native
 * numbers.
 */
package com.eltalix.analytics.model;

import android.text.TextUtils;

/**
 * 页面事件的属性
 */
public class PageProperties extends BaseProperties {

    public void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            putToJson(key, value);
        }
    }

    public void put(String key, long value) {
        putToJson(key, value);
    }
}
