/*
 * ARouter serialization service registered at /serialization/service, which turns objects passed
 * as route extras into JSON and back through the shared ApiResponseParser instance. Both live
 * methods log and then delegate, json2Object returns null for any input, and init needs no setup.
 */
package com.eltalix.yanxishe.arouter;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.service.SerializationService;
import com.eltalix.connect.ApiResponseParser;
import com.eltalix.debug.klog.DebugLog;

import java.lang.reflect.Type;

@Route(path = "/serialization/service")
public class JsonServiceImpl implements SerializationService {

    @Override
    public String object2Json(Object instance) {
        DebugLog.logDebug("Object-->");
        // Serializes with the parser's toJson; the debug log only marks the call and does not
        // print the object.
        return ApiResponseParser.getInstance().toJson(instance);
    }

    @Override
    public <T> T parseObject(String input, Type clazz) {
        DebugLog.logDebug("input-->" + input);
        // parseObject takes a reflective Type, so generic targets such as lists can be rebuilt;
        // the raw input string is logged first.
        return ApiResponseParser.getInstance().fromJson(input, clazz);
    }

    @Override
    @Deprecated
    public <T> T json2Object(String input, Class<T> clazz) {
        // Deprecated in the ARouter interface; returns null for every input, so callers depend on
        // parseObject.
        return null;
    }

    @Override
    public void init(Context context) {

    }
}
