/*
 * Maps four study-plan entity kinds (course, report, topic, link node) onto one
 * HDCompanyPlanStageElementBean shape, so a single element type can stand for any of them. Each
 * extension copies fields by role: tag, image, title, count, progress, page URL, status and finish
 * type. The JvmName annotation exposes these functions to Java as statics on
 * HDCompanyPlanStageElementBeanKt.
 */
@file:JvmName("HDCompanyPlanStageElementBeanKt")

package com.eltalix.yanxishe.modules.company.entity

import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanReport
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanTopic
import com.eltalix.yanxishe.modules.company.modules.study.entity.LinkNode

/**
 * Only this mapping fills element_extra_info, using the teacher info. element_id and element_type
 * are left at the bean's defaults.
 */
fun CompanyCourseInfo.fromCourseInfo() : HDCompanyPlanStageElementBean {
    return HDCompanyPlanStageElementBean(
            element_tag = left_bottom_words,
            element_img = cover_image,
            element_title = course_title,
            element_extra_info = teacher_info,
            element_study_num = total_study_user_num,
            element_progress = list_left_words,
            page_url = page_url,
            element_status = study_status,
            finish_type = finish_type
    )
}

/**
 * element_status is fixed at 1 rather than read from the report. left_word fills both the
 * study-count and progress slots.
 */
fun HDCompanyPlanReport.fromPlanReport() : HDCompanyPlanStageElementBean {
    return HDCompanyPlanStageElementBean(
            element_tag = report_image_tag,
            element_img = report_image,
            element_title = title,
            element_extra_info = null,
            element_study_num = left_word,
            element_progress = left_word,
            page_url = page_url,
            element_status = 1,
            finish_type = finish_type
    )
}

/**
 * studying_state goes to the count slot and topic_state to the progress slot, and extra info stays
 * null.
 */
fun HDCompanyPlanTopic.fromPlanTopic() : HDCompanyPlanStageElementBean {
    return HDCompanyPlanStageElementBean(
            element_tag = topic_head_tag,
            element_img = topic_img,
            element_title = topic_name,
            element_extra_info = null,
            element_study_num = studying_state,
            element_progress = topic_state,
            page_url = page_url,
            element_status = topic_status,
            finish_type = finish_type
    )
}

/**
 * Unlike the other three mappings, this one sets element_id from link_id and fixes element_type at
 * 3.
 */
fun LinkNode.fromLinkNode() : HDCompanyPlanStageElementBean {
    return HDCompanyPlanStageElementBean(
            element_tag = head_tag,
            element_img = head_img,
            element_title = link_name,
            element_extra_info = null,
            element_study_num = studying_state,
            element_progress = state,
            page_url = page_url,
            element_status = status,
            element_id = link_id,
            element_type = 3,
            finish_type = finish_type
    )
}
