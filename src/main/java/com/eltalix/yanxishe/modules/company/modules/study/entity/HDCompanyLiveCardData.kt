/*
 * Describes one live-course card as a multi-list item entity, combining course and teacher
 * details, image data, reservation text, state and parameters, recommendation text and head
 * images, plus nested full-text and teaching-material beans.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import com.google.gson.JsonObject
import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * reserve_status is the only var and defaults to 0, so it can be updated in place after
 * construction, while image_ratio is a non-null Float.
 */
data class HDCompanyLiveCardData(val title: String?,
                                 val course_id: String?,
                                 val course_name: String?,
                                 val teacher_name: String?,
                                 val course_image: String?,
                                 val teacher_title: String?,
                                 val text_course_image: String?,
                                 val image_ratio: Float,
                                 val reserve_text: String?,
                                 var reserve_status: Int = 0,
                                 val reserve_param: JsonObject?,
                                 val recommend_text: String?,
                                 val head_images: MutableList<String>?,
                                 val page_url: String?,
                                 val full_list: FullTextBean?,
                                 val teaching_materials: TeachingMaterialBean?) : IBaseMultiItemEntity
