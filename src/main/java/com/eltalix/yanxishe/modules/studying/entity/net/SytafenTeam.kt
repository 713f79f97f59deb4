/*
 * Says whether the user has a team, with either a join prompt or the team's brief.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import java.io.Serializable

data class SytafenTeam(
        var has_team: Int = 0,//0无团队 1有团队
        var join_team_obj: JoinTeam? = null,
        var team_brief: TeamBrief? = null //有团队的数据
) : Serializable {
    fun hasTeam() = has_team == 1
}
