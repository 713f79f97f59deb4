/*
 * Maps member beans onto discovery across-course types. Each course copies its fields across one
 * to one, and a hot-and-new card converts its course list element by element.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCoursePage

fun HDMemberCourseBean.toAcrossCourse(): DiscoveryAcrossCoursePage.AcrossCourse {
    return DiscoveryAcrossCoursePage.AcrossCourse().also {
        it.name = this.title
        it.cover_img = this.cover_image_2x1
        it.course_id = this.course_id
        // A null is_studying or could_add_studying becomes 0.
        it.is_studying = this.is_studying ?: 0
        it.could_add_studying = this.could_add_studying ?: 0
        it.teachers_name = this.teacher_desc
        it.bottom_text = this.bottom_text
        it.page_url = this.page_url
    }
}

fun HDMemberHotAndNewCardData.toAcrossCoursePage(): DiscoveryAcrossCoursePage {
    return DiscoveryAcrossCoursePage().also {
        it.title = this.title
        it.button = this.bottom_text
        it.button_page_url = this.bottom_page_url
        // course_list stays null when courses is null, or when the mapped list is not an
        // ArrayList.
        it.course_list = this.courses?.map { d -> d.toAcrossCourse() } as? ArrayList
    }
}
