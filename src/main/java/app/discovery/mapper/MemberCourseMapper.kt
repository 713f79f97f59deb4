/*
 * Converts member hot-and-new card data into the discovery page's across-course model, turning
 * each member course into an across-course entry through toAcrossCourse.
 */
package app.discovery.mapper

import com.eltalix.yanxishe.modules.discovery.entity.DiscoveryAcrossCoursePage
import com.eltalix.yanxishe.modules.member.bean.HDMemberCourseBean
import com.eltalix.yanxishe.modules.member.bean.HDMemberHotAndNewCardData

fun HDMemberCourseBean.toAcrossCourse(): DiscoveryAcrossCoursePage.AcrossCourse =
    DiscoveryAcrossCoursePage.AcrossCourse().apply {
        name = this@toAcrossCourse.title
        cover_img = this@toAcrossCourse.cover_image_2x1
        course_id = this@toAcrossCourse.course_id
        // Null studying flags become 0, so these two target fields are never left null.
        is_studying = this@toAcrossCourse.is_studying ?: 0
        could_add_studying = this@toAcrossCourse.could_add_studying ?: 0
        teachers_name = this@toAcrossCourse.teacher_desc
        bottom_text = this@toAcrossCourse.bottom_text
        page_url = this@toAcrossCourse.page_url
    }

fun HDMemberHotAndNewCardData.toAcrossCoursePage(): DiscoveryAcrossCoursePage =
    DiscoveryAcrossCoursePage().apply {
        title = this@toAcrossCoursePage.title
        // The page's button text comes from the card's bottom_text.
        button = this@toAcrossCoursePage.bottom_text
        button_page_url = this@toAcrossCoursePage.bottom_page_url
        // A null course list stays null rather than becoming empty; otherwise the mapped entries
        // are copied into a new ArrayList.
        course_list = this@toAcrossCoursePage.courses?.map { it.toAcrossCourse() }?.let { ArrayList(it) }
    }
