/*
 * Collects analytics properties into a lazily created JSONObject and stamps each new instance with
 * an event_time string formatted from the current clock. Subclasses add typed values through
 * putToJson, which keeps only integers, longs, booleans, strings and JSON arrays. Lists of strings
 * are first turned into arrays by wrapToJSONArray. The filled object can be read raw through
 * toJson or flattened into a string map through toHashMap.
 */
package com.eltalix.yanxishe.modules.analytics.model;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 基本参数类
 * 根据org中的json拼接对应的键值对
 */
public class BaseProperties  implements Serializable{


    /**
     * Null until a non-null value is stored; the constructor stores event_time, so it is normally
     * set, but toJson returns null if formatting that time failed.
     */
    private JSONObject properties = null;

    public BaseProperties() {
        putToJson("event_time",formatMillisTime(System.currentTimeMillis()));
    }

    /**
     * Null values are skipped and do not create the object, and types other than the five checked
     * are dropped silently. A put that throws is logged and ignored, leaving earlier keys in
     * place, and a repeated key overwrites the earlier value.
     */
    void putToJson(String key, Object value) {
        if (value != null) {
            if(properties == null) {
                properties = new JSONObject();
            }
            try {
                if (value instanceof Integer) {
                    properties.put(key, ((Integer) value).intValue());
                } else if (value instanceof Long) {
                    properties.put(key, ((Long) value).longValue());
                } else if (value instanceof Boolean) {
                    properties.put(key, ((Boolean) value).booleanValue());
                } else if (value instanceof String) {
                    properties.put(key, value);
                } else if (value instanceof JSONArray) {
                    properties.put(key, value);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Returns null for a null list and an empty array for an empty one; each element is stored as
     * a string, with toString used for anything that is not a known number, boolean or string.
     */
    JSONArray wrapToJSONArray(List<String> strings){
        JSONArray result = null;
        if (strings != null) {
            try {
                result = new JSONArray();
                for (Object obj : strings) {
                    if (obj instanceof Integer) {
                        result.put(String.valueOf(((Integer) obj).intValue()));
                    } else  if (obj instanceof Long) {
                        result.put(String.valueOf(((Long) obj).longValue()));
                    } else if (obj instanceof Double) {
                        result.put(String.valueOf(((Double) obj).doubleValue()));
                    } else if (obj instanceof Float) {
                        result.put(String.valueOf(((Float) obj).floatValue()));
                    } else if (obj instanceof Boolean) {
                        result.put(String.valueOf(((Boolean) obj).booleanValue()));
                    } else if (obj instanceof String) {
                        result.put(obj);
                    } else {
                        result.put(obj.toString());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return result;
    }

    /**
     * 返回org json
     */
    public JSONObject toJson() {
        return properties;
    }
    /**
     * The pattern uses the device's default locale and time zone and a 24-hour clock; on failure
     * the error is logged and null is returned.
     */
    public String formatMillisTime(long time){
        String string = null;
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            string = simpleDateFormat.format(new Date(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Only integer, long and string values are copied, so booleans and JSON arrays are left out,
     * and the map is empty when nothing was stored. A key whose lookup throws is logged and
     * skipped.
     */
    public HashMap<String, String> toHashMap() {
        HashMap<String, String> hashMap = new HashMap();
        if (properties != null) {
            Iterator<String> iterator = properties.keys();
            while (iterator.hasNext()) {
                try {
                    String key = iterator.next();
                    Object value = properties.get(key);
                    if (value instanceof Integer) {
                        hashMap.put(key, String.valueOf(((Integer) value).intValue()));
                    } else if (value instanceof Long) {
                        hashMap.put(key, String.valueOf(((Long) value).longValue()));
                    } else if (value instanceof String) {
                        hashMap.put(key, (String) value);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return hashMap;
    }
}
