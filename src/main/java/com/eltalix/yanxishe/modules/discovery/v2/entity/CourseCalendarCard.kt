/*
 * Describes a calendar card made of a title, a top-right label with its page URL, and a mutable
 * list of dated course entries. Each entry carries a reservation status, reservation parameters as
 * raw JSON, and entrance links.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.JsonObject
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

import java.io.Serializable

/**
 * Every parameter has a default, so the class also gets a no-argument constructor.
 */
data class CourseCalendarCard(
        val title: String? = null,
        val right_top_title: String? = null,
        val right_top_page_url: String? = null,
        var course_list: MutableList<CourseCalendar>? = null
) : DiscoveryBaseModel(),IBaseMultiItemEntity {
    /**
     * Returns a fixed type code, 1024, which differs from the 2006 and 1011 returned by the other
     * cards.
     */
    override fun getItemType(): Int
        = 1024

    data class CourseCalendar(
            val course_id: String? = null,
            var course_name: String? = null,
            var course_date: String? = null,
            var reserve_status: Int = 0,
            val page_url: String? = null,
            val reserve_param: JsonObject? = null,
            var entrance_list: List<EntranceObj>? = null
    ) : Serializable
}
