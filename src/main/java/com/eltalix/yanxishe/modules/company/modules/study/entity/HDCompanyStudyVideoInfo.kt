/*
 * Serializable record of one study video: id, title, time text and a nullable integer watch
 * progress.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

data class HDCompanyStudyVideoInfo(
        val video_id: String?,
        val title: String?,
        val time: String?,
        val watch_progress: Int?
) : Serializable
