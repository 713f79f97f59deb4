/*
 * Turns the team must-see net data into rows for a multi-type list. fromNetData builds one model
 * per row and sets only the item that matches that row's type. getData then hands that item back
 * when the list asks by type.
 */
package com.eltalix.yanxishe.modules.sytafen.mustsee.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.item.SytafenMustSeeTitleItem
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.net.TeamMustSeeListNetData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenCourseItem

class TeamMustSeeModel: AbsBaseMultiItemModel() {


    companion object {
        /**
         * These values key both the type set in fromNetData and the cases in getData, so the two
         * must stay in step.
         */
        const val TYPE_SYTAFEN_COURSE = 3
        const val TYPE_SYTAFEN_TITLE = 1

        /**
         * The hope's title row (when there is a hope), then one card of the list's courses.
         */
        fun fromNetData(data: TeamMustSeeListNetData?): List<TeamMustSeeModel>? {
            // A null data or course_list gives null, not an empty list, and no title row is built
            // either.
            val courses = data?.course_list ?: return null
            val models = mutableListOf<TeamMustSeeModel>()
            if (!data.hope.isNullOrBlank()) {
                models.add(TeamMustSeeModel().apply {
                    type = TYPE_SYTAFEN_TITLE
                    mustSeeTitleItem = SytafenMustSeeTitleItem().apply { hope = data.hope }
                })
            }
            // An empty course list yields only the title row, or an empty list if there is no
            // hope. Each course gets card-edge flags. For example, with three courses index 0 is
            // first and index 2 is last, and a single course is both.
            courses.forEachIndexed { index, course ->
                models.add(TeamMustSeeModel().apply {
                    type = TYPE_SYTAFEN_COURSE
                    sytafenCourseItem = PlanSytafenCourseItem().apply {
                        courseInfo = course
                        isCardFirst = index == 0
                        isCardLast = index == courses.size - 1
                    }
                })
            }
            return models
        }
    }
    var sytafenCourseItem: PlanSytafenCourseItem? = null
    var mustSeeTitleItem:SytafenMustSeeTitleItem?=null

    /**
     * Returns null for an unknown type, and also for the other known type, since fromNetData sets
     * only one of the two items.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_SYTAFEN_TITLE ->  mustSeeTitleItem
            TYPE_SYTAFEN_COURSE -> sytafenCourseItem
            else -> null
        }
    }


}
