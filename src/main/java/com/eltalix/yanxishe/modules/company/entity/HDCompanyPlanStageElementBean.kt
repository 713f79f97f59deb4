/*
 * Holds one display item of a plan stage, built from several content kinds.
 */
package com.eltalix.yanxishe.modules.company.entity

/**
 * element_status is the only non-nullable field without a default, so every builder must supply
 * it.
 */
data class HDCompanyPlanStageElementBean(
    val element_tag: String?,
    val element_img: String?,
    val element_title: String?,
    val element_extra_info: String?,
    val element_study_num: String?,
    val element_progress: String?,
    val page_url: String?,
    val element_status: Int,
    val element_id: String? = "",
    val element_type: Int = 0,
    val finish_type: Int = 0
)
