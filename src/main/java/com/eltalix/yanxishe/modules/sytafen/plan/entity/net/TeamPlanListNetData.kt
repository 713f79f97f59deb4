/*
 * Holds a team's weekly plan list together with a location index and a create jump URL;
 * hasMoreData returns false whatever the contents.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.net

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo

class TeamPlanListNetData : BaseNetData() {
    var create_jump_url: String? = null
    var location_index: Int = 0
    var plan_list: List<TeamWeekPlanInfo>? = null
    override fun hasMoreData(): Boolean {
        return false
    }
}
