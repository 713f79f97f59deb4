/*
 * Holds one row of the team-study list for the case with no plan, and picks the link it opens.
 * Only a team owner gets a link, taken from either the must-see task or the plan task.
 */
package com.eltalix.yanxishe.modules.studying.entity.item.team

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.studying.entity.net.TeamBrief

class MyTeamStudyNoPlanSubItem(val isMustSee: Boolean,
                               val teamBrief: TeamBrief?) : IBaseMultiItemEntity {

    /**
     * 配置对应的跳转url地址.
     */
    fun getConfigJumpUrl(): String? {
        // A null teamBrief counts as not owner, so jumpUrl stays null and non-owners get no link.
        val isMasterOrAdmin = teamBrief?.isOwner() == true
        var jumpUrl: String? = null
        if (isMasterOrAdmin) {
            val mustSeeJumpUrl = teamBrief?.must_see_obj?.jump_url
            val todayStudyJumpUrl = teamBrief?.plan_obj?.jump_url
            jumpUrl = if (isMustSee) {
                mustSeeJumpUrl
            } else {
                todayStudyJumpUrl
            }
        }
        return jumpUrl
    }
}
