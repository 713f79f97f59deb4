package com.eltalix.yanxishe.modules.discovery.entity

import java.io.Serializable

/**
 * One entry of the small-live banner list, with three optional parts.
 */
data class DiscoveryScrollableSmallLiveBean(
        val small_live: DiscoverySmallLive?,
        val prepare: DiscoveryCoursePrepare?,
        val recommend: DiscoveryRecommend?
) : Serializable
