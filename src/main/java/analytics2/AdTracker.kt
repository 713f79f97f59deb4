/*
 * Reports ad clicks and ad impressions to the analytics tracker; each call fills a fresh property
 * map with content type, content number and timestamp, and sends it under its own event name.
 */
package analytics2

import analytics2.AnalyticsTracker.track
import com.eltalix.yanxishe.modules.data.analytics.entity.HdProperties

object AdTracker {

/**
 * 广告点击
 */
@JvmStatic
fun trackAdClick(contentType: String?, contentNo: String?) {

    val hdProperties = HdProperties()
    hdProperties.put("content_type", contentType)
    hdProperties.put("content_no", contentNo)
    // The timestamp is whole seconds, truncated by integer division: 12345 ms becomes 12.
    hdProperties.put("time", System.currentTimeMillis() / 1000)

    track("ad_click", hdProperties)

}

/**
 * 广告展示
 */
@JvmStatic
fun trackAdShow(contentType: String?, contentNo: String?) {

    val hdProperties = HdProperties()
    hdProperties.put("content_type", contentType)
    hdProperties.put("content_no", contentNo)
    hdProperties.put("time", System.currentTimeMillis() / 1000)

    track("ad_show", hdProperties)

}
}
