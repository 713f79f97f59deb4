/*
 * Serializable plan mission that carries a required id and type code, plus three optional node
 * objects.
 */
package com.eltalix.yanxishe.modules.company.modules.study.entity

import java.io.Serializable

data class HDCompanyPlanMissionInfo(
        val course_node: CompanyCourseInfo?,
        val topic_node: HDCompanyPlanTopic?,
        val link_node: LinkNode?,
        val mission_id: String,
        val mission_type: Int) : Serializable
