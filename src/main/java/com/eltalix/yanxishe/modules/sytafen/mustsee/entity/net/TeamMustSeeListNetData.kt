/*
 * Response for a team's must-see list. It holds the hope text, the publish state, share and
 * edit-jump values and the plan courses, and always counts as one page.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo

/**
 * @description 必学清单请求返回结果结构
 */
class TeamMustSeeListNetData : BaseNetData() {
    var hope: String? = null
    var state: Int? = 0
    var share_param: String? = null
    var edit_jump_url: String? = null
    var course_list: MutableList<TeamWeekPlanInfo.PlanCourseInfo>? = null

    /**
     * Published only when state is exactly 1, so null and the default 0 both count as unpublished.
     */
    fun hasPublish(): Boolean = state != null && state == 1

    override fun hasMoreData(): Boolean = false
}
