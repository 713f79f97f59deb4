package com.eltalix.yanxishe.modules.data.analytics

import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties

/**
 * 数据埋点
 *
 * 1.广告展示
 * 埋点：ad_show
 * 属性：content_type string 广告类型
 * content_no string 具体内容
 * time 时间戳（10位，秒）
 *
 * 2.广告点击
 * 埋点：ad_click
 * 属性：content_type string 广告类型
 * content_no string 具体内容
 * time 时间戳（10位，秒）
 */
/**
 * 广告点击
 * @param content_type string 广告类型
 * @param contentNo string 具体内容
 */
fun trackAdClick(content_type: String?, contentNo: String?) = HdProperties().apply {
    put("content_type", content_type)
    put("content_no", contentNo)
    // Dividing by 1000 gives the 10-digit seconds timestamp that the event spec asks for. For
    // example, 12345 ms becomes 12, with the remainder dropped.
    put("time", System.currentTimeMillis()/1000)
}.let {
    HdEventTrack.track("ad_click", it)
}
/**
 * 广告展示
 * @param content_type string 广告类型
 * @param contentNo string 具体内容
 */
fun trackAdShow(content_type: String?, contentNo: String?) = HdProperties().apply {
    put("content_type", content_type)
    put("content_no", contentNo)
    put("time", System.currentTimeMillis()/1000)
}.let {
    HdEventTrack.track("ad_show", it)
}
