/*
 * Serializable holder for a team's must-see plan: ids, hope text, task counts, courses and bottom
 * link, all defaulting to zero or null.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net

import java.io.Serializable

data class MustSeeInfo(
    var team_id: Long = 0,
    var see_id: Long = 0,
    var hope: String? = null,
    var task_num: Int = 0,
    var finished_task_num: Int = 0,
    var course_list: List<TeamWeekPlanInfo.PlanCourseInfo>? = null,
    /**
     * 底部文案链接
     */
    var bottom_url: String? = null
) : Serializable
