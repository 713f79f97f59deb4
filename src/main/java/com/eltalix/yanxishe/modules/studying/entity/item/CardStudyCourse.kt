/*
 * Holds one course as nullable strings, together with its teacher and its video list, and can be
 * used wherever an IBaseMultiItemEntity is expected.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * is_open and expires_on are the only mutable fields and have defaults; they are constructor
 * properties, so changing them changes the generated equals and hashCode.
 */
data class CardStudyCourse(val course_id: String?,
                           val title: String?,
                           val cover_image: String?,
                           val cover_image_2x1: String?,
                           val page_url: String?,
                           val study_progress: String?,
                           val sku_mode: String?,
                           val teacher: CardStudyTeacherInfo?,
                           val video_list: List<CardStudyVideoInfo>?,
                           var is_open: Boolean = false,
                           var expires_on: String? = null
                           ) : IBaseMultiItemEntity
