/*
 * Typed put methods for event analytics that all funnel into putToJson; strings that are null or
 * empty and lists that are empty are skipped rather than stored.
 */
package com.eltalix.yanxishe.modules.analytics.model;

import android.text.TextUtils;

import com.eltalix.astonmartin.ListUtils;

import java.util.List;

public class EventProperties extends BaseProperties{
    public void put(String key, int value) {
        putToJson(key,  Integer.valueOf(value));
    }

    public void put(String key, long value) {
        putToJson(key,  Long.valueOf(value));
    }

    public void put(String key, boolean value) {
        putToJson( key,  Boolean.valueOf(value));
    }

    public void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            putToJson(key, value);
        }
    }

    /**
     * A non-empty list is stored as a JSON array whose elements are all strings.
     */
    public void put(String key, List<String> value) {
        if (!ListUtils.isEmpty(value)) {
            putToJson(key,wrapToJSONArray(value));
        }
    }
}
