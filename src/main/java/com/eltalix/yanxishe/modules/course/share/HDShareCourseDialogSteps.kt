/*
 * Extension steps on HDShareCourseDialog: one builds and sends the share-view exposure event, the
 * other writes the first share-course timestamp to AppPrefs when guideShownState is true.
 */
package com.eltalix.yanxishe.modules.course.share

import analytics.ElementTrack
import app.settings2.AppPrefs

// [com.eltalix.yanxishe.modules.course.share.HDShareCourseDialog] 展示时在协程中执行的步骤。

/**
 * 分享弹窗曝光埋点。
 */
internal fun HDShareCourseDialog.trackShareViewExposure() {
    val eventProperties = com.eltalix.analytics.model.EventProperties()
    eventProperties.put("view_tab", "分享")
    // content_type starts as videoId and is overwritten below when the event JSON has
    // share_obj_type.
    eventProperties.put("content_type", videoId)
    eventProperties.put("sku_mode", sku_mode2)
    eventProperties.put("page_id", getPageId())
    eventProperties.put("share_id", shareId)
    val jsonObj = HDShareCourseDialog.getEventJsonObj(this)
    if (jsonObj != null && jsonObj.has("share_obj_type")) {
        eventProperties.put("content_type", jsonObj.optString("share_obj_type"))
    }
    // The event JSON is read a second time here, and its properties are merged after the fixed
    // keys are set.
    this.appendJsonProperties(eventProperties, HDShareCourseDialog.getEventJsonObj(this))
    ElementTrack.trackViewExposure(eventProperties)
}

/**
 * 状态为 true 时写入本地首次时间戳标记。
 */
internal fun HDShareCourseDialog.syncShareCourseTimestampFirst() {
    // When the state is false nothing is written, so repeated calls only mark the timestamp while
    // it is true.
    if (guideShownState.value) {
        AppPrefs.getInstance().setShareCourseVideoTimestampFirst()
    }
}
