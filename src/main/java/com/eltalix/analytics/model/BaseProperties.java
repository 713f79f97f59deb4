/*
 * Collects event attributes in a JSONObject that is created only when first needed, and stamps
 * each instance with an "event_time" string when it is built. Subclasses store values through
 * putToJson, which skips nulls and keeps only Integer, Long, Boolean, String and JSONArray values.
 * wrapToJSONArray turns a list into a JSONArray of strings for that path. toJson returns the live
 * object, so values put later are still seen by a caller that already holds it.
 */
package com.eltalix.analytics.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 所有 properties 的基类
 */
public class BaseProperties implements Serializable {

    /**
     * Created by the first putToJson; it stays null only if nothing has been stored.
     */
    private JSONObject properties = null;

    public BaseProperties() {
        //增加默认字段,事件发生时间
        putToJson("event_time", formatMillisTime(System.currentTimeMillis()));
    }

    /**
     * 将毫秒时间戳格式化为 yyyy-MM-dd HH:mm:ss 的字符串
     *
     * @param millis 时间毫秒
     * @return 格式化后的时间字符串 e.g. 2018-02-13 20:20:20
     */
    public String formatMillisTime(final long millis) {
        try {
            // A new formatter is made on each call, so concurrent callers never share one
            // SimpleDateFormat, which is not thread-safe; it uses the device's default locale and
            // time zone.
            SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            return timeFormat.format(new Date(millis));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when formatting throws; the null result makes putToJson skip the key, so
        // event_time is then absent.
        return null;
    }

    /**
     * Null values and any other type, such as Double or JSONObject, are dropped silently, and a
     * put that throws is printed and ignored; a second put with the same key replaces the first
     * value.
     */
    void putToJson(String key, Object value) {
        if (value == null) {
            return;
        }

        if (properties == null) {
            properties = new JSONObject();
        }

        try {
            if (value instanceof Integer) {
                properties.put(key, (int) value);
            } else if (value instanceof Long) {
                properties.put(key, (long) value);
            } else if (value instanceof Boolean) {
                properties.put(key, (boolean) value);
            } else if (value instanceof String) {
                properties.put(key, value);
            } else if (value instanceof JSONArray) {
                properties.put(key, value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public JSONObject toJson() {
        return properties;
    }

    JSONArray wrapToJSONArray(final List<String> list) {
        JSONArray property = null;
        // A null list gives null, which putToJson then skips.
        if (list == null) {
            return null;
        }

        try {
            property = new JSONArray();
            // A List<String> sends its elements down the String branch; the other branches matter
            // only if other objects are in the list at run time. A null element throws in
            // toString, and the catch returns the array built up to that point.
            for (Object o : list) {
                if (o instanceof Integer) {
                    property.put(String.valueOf(o));
                } else if (o instanceof Long) {
                    property.put(String.valueOf(o));
                } else if (o instanceof Double) {
                    property.put(String.valueOf(o));
                } else if (o instanceof Float) {
                    property.put(String.valueOf(o));
                } else if (o instanceof Boolean) {
                    property.put(String.valueOf(o));
                } else if (o instanceof String) {
                    property.put(o);
                } else {
                    property.put(o.toString());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return property;
    }

    /**
     * Uses the given object as it is rather than a copy, then writes event_time into it and
     * overwrites any value already under that key; a null argument makes putToJson create a new
     * object.
     */
    public BaseProperties(JSONObject properties) {
        this.properties = properties;
        //增加默认字段,事件发生时间
        putToJson("event_time", formatMillisTime(System.currentTimeMillis()));
    }
}
