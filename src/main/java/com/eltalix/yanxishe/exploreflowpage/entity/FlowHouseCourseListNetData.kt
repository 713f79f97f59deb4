/*
 * Network payload with a course list and a page URL; hasMoreData always returns false, so it never
 * reports another page.
 */
package com.eltalix.yanxishe.exploreflowpage.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.discovery.entity.DiscoverySmallLive

class FlowHouseCourseListNetData(val course_list: List<DiscoverySmallLive>? = null,
                                 val page_url: String? = null) : BaseNetData() {

    override fun hasMoreData(): Boolean {
        return false
    }

}
