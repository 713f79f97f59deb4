/*
 * Serializable must-see response whose integer flags are read through boolean helpers, and which
 * nests the notify part and the plan info.
 */
package com.eltalix.yanxishe.modules.sytafen.entity.net

import java.io.Serializable

data class SytafenMustSee(
    /**
     * 是否点了想看
     */
    var has_mustsee: Int = 0,
    var team_member_type: Int = 0,
    /**
     * 是否点击了通知
     */
    var has_notified: Int = 0,
    /**
     * 通知部分
     */
    var mustsee_notify: SytafenPlan.PlanNotify? = null,
    /**
     * 共学计划部分
     */
    var mustsee_info: MustSeeInfo? = null,
    var create_url: String? = null
) : Serializable {

    fun hasNotified(): Boolean {
        return has_notified == 1
    }

    fun hasSetSee(): Boolean {
        return has_mustsee == 1
    }

    /**
     * Only member types 1 and 2 count as in a team, so the default 0 means not in a team.
     */
    fun isInTeam(): Boolean {
        return team_member_type == 1 || team_member_type == 2
    }
}
