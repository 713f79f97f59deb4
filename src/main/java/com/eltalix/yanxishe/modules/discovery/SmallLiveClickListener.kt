/*
 * Handles live card clicks on the live list screen. Every click is logged as an element-click
 * event, with this screen's path as page_id and a fixed content type. onHandleJumpTo returns false
 * for every live.
 */
package com.eltalix.yanxishe.modules.discovery

import analytics.ElementTrack
import com.eltalix.analytics.model.EventProperties
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive
import com.eltalix.yanxishe.modules.discovery.v2.widget.SmallLiveCardView

class SmallLiveClickListener : SmallLiveCardView.SmallLiveClickListener {
    override fun clickTrack(
        clickElement: String?,
        contentNo: String?,
        contentFrom: String?
    ) {
        val properties = EventProperties()
        properties.put("page_id", "/course/livepreviewlist")
        properties.put("element_name", clickElement)
        properties.put("content_no", contentNo)
        properties.put("content_type", "活动直播")
        ElementTrack.trackElementClick(properties)
    }

    override fun onHandleJumpTo(smallLiveData: DiscoverySmallLive): Boolean {
        return false
    }

}
