/*
 * Public typed put overloads, each delegating to putToJson.
 */
package com.eltalix.yanxishe.modules.data.analytics.entity;

import android.text.TextUtils;

/**
 * Properties.
 */

public class HdProperties extends HdBaseProperties {

    public void put(String key,int value){
        putToJson(key,value);
    }

    public void put(String key,long value){
        putToJson(key,value);
    }

    public void put(String key, boolean value){
        putToJson(key,value);
    }

    public void put(String key, String value){
        // Null or empty strings are skipped, so put("a","x") followed by put("a","") keeps "x".
        if (!TextUtils.isEmpty(value)) {
            putToJson(key, value);
        }
    }
}
