/*
 * Collects typed key/value pairs into a JSONObject that is created on the first non-null value.
 * toJson returns that object, which is null before any put. toJsonString returns its text, or an
 * empty string before any put.
 */
package com.eltalix.yanxishe.modules.data.analytics.entity;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Base class of properties.
 */

public abstract class HdBaseProperties implements Serializable {

    private JSONObject properties = null;

    /**
     * Only Integer, Long, Boolean and String values are stored; any other non-null type still
     * creates the object but adds nothing. A repeated key overwrites the old value, and a JSON
     * error such as a null key is printed and swallowed.
     */
    void putToJson(String key,Object object) {
        if (object == null) {
            return;
        }
        if (properties == null){
            properties = new JSONObject();
        }
        try {
            if (object instanceof Integer) {
                properties.put(key, ((Integer)object).intValue());
            } else if (object instanceof Long) {
                properties.put(key, ((Long)object).longValue());
            } else if (object instanceof Boolean) {
                properties.put(key, ((Boolean)object).booleanValue());
            } else if (object instanceof String) {
                properties.put(key, object);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    public JSONObject toJson(){
        return properties;
    }

    public String toJsonString(){
        if (properties != null){
            return properties.toString();
        }
        return "";
    }
}
