package com.eltalix.yanxishe.modules.sytafen.plan.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenCourseItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenLiveItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanWeekTitleItem

/**
 * Description: 创建对应的Model
 *
 */
class TeamPlanModel : AbsBaseMultiItemModel() {

    companion object {

        /**
         * getData maps each of these keys to one field below.
         */
        const val TYPE_SYTAFEN_WEEK_TITLE = 1

        const val TYPE_SYTAFEN_LIVE = 2

        const val TYPE_SYTAFEN_COURSE = 3

    }


    /**
     * A field that is not set makes its type return null from getData.
     */
    var planWeekTitleItem: PlanWeekTitleItem? = null

    var sytafenLiveItem: PlanSytafenLiveItem? = null

    var sytafenCourseItem: PlanSytafenCourseItem? =null

    /**
     * Returns the item for the given view type, or null for an unknown type
     */
    override fun getData(position: Int): IBaseMultiItemEntity? {
        // The argument is matched against the TYPE_ constants, not used as a list index.
        return when(position) {
            TYPE_SYTAFEN_WEEK_TITLE -> planWeekTitleItem

            TYPE_SYTAFEN_LIVE -> sytafenLiveItem

            TYPE_SYTAFEN_COURSE -> sytafenCourseItem

            else -> null
        }
    }

}
