/*
 * Records analytics events by handing them to CommonEventModel's asynchronous save. There is a
 * path for a single event and a path for a batch, and both return early on an empty event name.
 * Any exception thrown while queuing the save is printed and swallowed, so tracking never breaks
 * the caller.
 */
package com.eltalix.yanxishe.modules.data.analytics;

import android.text.TextUtils;

import com.eltalix.astonmartin.ArrayUtils;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdBaseProperties;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties;
import com.eltalix.yanxishe.modules.data.entity.CommonEventModel;

import java.util.List;

public class HdEventTrack {

    public static void track(String eventName, HdBaseProperties properties) {
        // A null argument is replaced with a fresh HdProperties, so saveEvent never receives null
        // properties.
        properties = properties == null ? new HdProperties() : properties;
        saveEvent(eventName, properties);
    }

    /**
     * 通用事件的保存和上传
     *
     * @param eventName
     * @param properties
     */
    private static void saveEvent(String eventName, HdBaseProperties properties) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }

        try {
            CommonEventModel.saveAsync(eventName, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量收集{@link HdEventTrack#track(String, HdBaseProperties)}
     * @param eventName
     * @param propertiesList
     */
    public static void trackList(String eventName, List<HdBaseProperties> propertiesList) {
        // A null or empty list drops the whole batch, as does an empty name. The entries inside a
        // non-empty list are passed on without being checked for null.
        if (TextUtils.isEmpty(eventName) || ArrayUtils.isEmpty(propertiesList)) {
            return;
        }
        try {
            CommonEventModel.saveAllAsync(eventName, propertiesList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
