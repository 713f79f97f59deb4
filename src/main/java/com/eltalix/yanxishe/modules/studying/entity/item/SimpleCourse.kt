/*
 * Holds one course's display fields as a multi-item list entry; every field except obj_type may be
 * null, so readers must handle missing values.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class SimpleCourse(
        val title: String?
        , val obj_id: String?
        , val obj_type: Int
        , val study_progress: String?
        , val cover_image: String?
        , val teacher_name: String?
        , val page_url: String?
        , val course: CardStudyCourse?
) : IBaseMultiItemEntity
