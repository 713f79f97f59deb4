/*
 * Carries the study page's team, learning-data and tab lists as one BaseNetData response whose
 * hasMoreData always answers false.
 */
package com.eltalix.yanxishe.modules.studying.entity.net

import com.eltalix.connect.bean.BaseNetData

data class MeStudyNetData(
        var sytafen_team_list : List<SytafenTeam>? = null,
        var learn_data_list:List<LearnData>?= null,
        var tab_list:List<TabData>? = null
) : BaseNetData(){
    override fun hasMoreData(): Boolean {
        return false
    }
}
