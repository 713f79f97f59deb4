/*
 * Event attributes built on BaseProperties: the setters that are not deprecated store every scalar
 * as a string and every list as a JSON array of strings. The deprecated overloads keep native int,
 * long and boolean values.
 */
package com.eltalix.analytics.model;

import android.text.TextUtils;

import java.util.List;

import org.json.JSONObject;

import app.common.CollectionUtils;

public class EventProperties extends BaseProperties {

    /**
     * Null and empty strings are skipped, so no key is ever written with "".
     */
    public void put(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            putToJson(key, value);
        }
    }

    @Deprecated
    public void put(String key, int value) {
        putToJson(key, value);
    }

    /**
     * 42 is stored as the string "42"; the text is never empty, so it always reaches putToJson.
     */
    public void putInt(String key, int value) {
        put(key, String.valueOf(value));
    }

    public void putLong(String key, long value) {
        put(key, String.valueOf(value));
    }

    @Deprecated
    public void put(String key, long value) {
        putToJson(key, value);
    }

    @Deprecated
    public void put(String key, boolean value) {
        putToJson(key, value);
    }

    public void put(String key, List<String> value) {
        // A null or empty list, as CollectionUtils judges it, stores nothing.
        if (CollectionUtils.isEmpty(value)) {
            return;
        }

        putToJson(key, wrapToJSONArray(value));
    }

    public EventProperties(JSONObject properties) {
        super(properties);
    }

    public EventProperties() {
        super();
    }
}
