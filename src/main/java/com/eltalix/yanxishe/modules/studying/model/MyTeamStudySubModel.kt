/*
 * Holds one row of the team-study sub-list. Setting either item property also sets type, and
 * getData(type) returns the item for that type, or null for any other type. So the property set
 * last decides the row.
 */
package com.eltalix.yanxishe.modules.studying.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.studying.entity.item.team.MyTeamStudyNoPlanSubItem
import com.eltalix.yanxishe.modules.studying.entity.item.team.MyTeamStudyPlanSubItem

class MyTeamStudySubModel : AbsBaseMultiItemModel() {
    var myTeamStudyPlanSubItem: MyTeamStudyPlanSubItem? = null
        set(value) {
            type = TYPE_MY_TEAM_PLAN
            field = value
        }

    var myTeamStudyNoPlanSubItem: MyTeamStudyNoPlanSubItem? = null
        set(value) {
            type = TYPE_MY_TEAM_NO_PLAN
            field = value
        }

    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_MY_TEAM_PLAN -> myTeamStudyPlanSubItem
            TYPE_MY_TEAM_NO_PLAN -> myTeamStudyNoPlanSubItem
            else -> null
        }
    }

    companion object {
        /**
         * These equal MyStudyingModel's TYPE_TITLE and TYPE_CARD_CHECK_MORE, but each class's
         * getData reads only its own constants.
         */
        const val TYPE_MY_TEAM_PLAN = 10
        const val TYPE_MY_TEAM_NO_PLAN = 11
    }

}
