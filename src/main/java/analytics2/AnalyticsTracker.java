/*
 * Hands analytics events to CommonEventModel for asynchronous saving, either one properties object
 * through track or a whole list through trackAll. Events with a blank id, or with an empty list,
 * are dropped before any save is attempted, and exceptions from the save call are printed, not
 * rethrown to the caller.
 */
package analytics2;

import android.text.TextUtils;

import com.eltalix.yanxishe.modules.data.analytics.entity.HdBaseProperties;
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties;
import com.eltalix.yanxishe.modules.data.entity.CommonEventModel;

import app.common.CollectionUtils;

import java.util.List;

/**
 * 统计使用的类
 */

public class AnalyticsTracker {

    /**
     * 发送事件
     *
     * @param eventId    事件id
     * @param properties 属性对象
     */
    public static void track(String eventId, HdBaseProperties properties) {
        // 公用埋点操作
        if (properties == null) {
            // A null properties object is replaced with an empty HdProperties, so saveEvent never
            // receives null from this path.
            properties = new HdProperties();
        }
        saveEvent(eventId, properties);
    }

    /**
     * 保存事件埋点
     *
     * @param eventId    事件id
     * @param properties 属性对象
     */
    private static void saveEvent(String eventId, HdBaseProperties properties) {
        // TextUtils.isEmpty treats both null and "" as empty, so such events are silently skipped.
        if (TextUtils.isEmpty(eventId)) {
            return;
        }

        try {
            CommonEventModel.saveAsync(eventId, properties);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 批量保存事件埋点
     *
     * @param eventId      事件id
     * @param propertyList 属性对象list
     */
    public static void trackAll(
            String eventId,
            List<HdBaseProperties> propertyList) {

        // Both a null and an empty list are rejected here, so saveAllAsync only gets at least one
        // element.
        if (TextUtils.isEmpty(eventId) || CollectionUtils.isEmpty(propertyList)) {
            return;
        }

        try {
            CommonEventModel.saveAllAsync(eventId, propertyList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
