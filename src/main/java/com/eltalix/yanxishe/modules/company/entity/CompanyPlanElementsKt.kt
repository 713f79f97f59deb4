/*
 * Converts four kinds of plan content (course, report, topic and link node) into the single
 * HDCompanyPlanStageElementBean shape, so one stage list can show them side by side. Each function
 * is a plain field copy with no shared state, so the calls can happen in any order.
 */
package com.eltalix.yanxishe.modules.company.entity

import com.eltalix.yanxishe.modules.company.modules.study.entity.CompanyCourseInfo
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanReport
import com.eltalix.yanxishe.modules.company.modules.study.entity.HDCompanyPlanTopic
import com.eltalix.yanxishe.modules.company.modules.study.entity.LinkNode

/**
 * Only this mapping fills element_extra_info, from teacher_info; element_id and element_type keep
 * their defaults of empty string and 0.
 */
fun CompanyCourseInfo.toElementFromCourse(): HDCompanyPlanStageElementBean {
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
 * left_word fills both the study-count and progress slots, element_status is fixed at 1 whatever
 * the report holds, and element_id and element_type stay at their defaults.
 */
fun HDCompanyPlanReport.toElementFromReport(): HDCompanyPlanStageElementBean {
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
 * Study count comes from studying_state and progress from topic_state; element_id and element_type
 * stay at their defaults.
 */
fun HDCompanyPlanTopic.toElementFromTopic(): HDCompanyPlanStageElementBean {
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
 * Only this mapping sets element_id, from link_id, and element_type, to 3, which sets link
 * elements apart from the others that keep 0.
 */
fun LinkNode.toElementFromLink(): HDCompanyPlanStageElementBean {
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
