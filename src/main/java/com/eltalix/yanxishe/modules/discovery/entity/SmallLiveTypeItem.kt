/*
 * Pairs a section title with its live course list and gets its unique key from UniqueKeys.keyOf.
 */
package com.eltalix.yanxishe.modules.discovery.entity

import java.io.Serializable
import listitem.core.UniqueKeyed
import listitem.core.UniqueKeys

data class SmallLiveTypeItem(
    val title: String?,
    val course_list: ArrayList<DiscoverySmallLive>?
) : Serializable, UniqueKeyed {

	override fun getUniqueKey(): String? = UniqueKeys.keyOf(this)
}
