/*
 * Holds a recommendation card with a title, a course list, bottom text and a top-right link;
 * card_id alone can be reassigned.
 */
package com.eltalix.yanxishe.modules.member.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class HDMemberRecommendCardData(
        val title: String?,
        val right_top_title: String?,
        val right_top_page_url: String?,
        val course_list: List<HDMemberCourseBean>?,
        var card_id: String?,
        val bottom_text: String?
) : IBaseMultiItemEntity {
}
