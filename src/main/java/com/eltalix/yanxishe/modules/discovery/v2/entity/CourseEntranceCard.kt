/*
 * Pairs a new course with a course entrance in a single card.
 */
package com.eltalix.yanxishe.modules.discovery.v2.entity

import com.google.gson.annotations.SerializedName

data class CourseEntranceCard(
        @SerializedName("new_course")
        val newCourse: Course?,
        @SerializedName("course_entrance")
        val courseEntrance: CourseEntrance?
): DiscoveryBaseModel() {
    /**
     * Returns the card's fixed type code, 1011.
     */
    override fun getItemType(): Int
        = 1011
}
