/*
 * Serializable plan report with optional texts, a page URL and image fields, plus a required
 * integer finish type.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

data class HDCompanyPlanReport(
        val left_word: String?,
        val page_url: String?,
        val report_image: String?,
        val report_image_tag: String?,
        val title: String? ,
        val finish_type: Int,
) : Serializable
