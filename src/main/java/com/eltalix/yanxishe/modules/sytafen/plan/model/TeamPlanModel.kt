/*
 * Flattens the network plan list into rows for a multi-type list. For each plan, createFromNetData
 * adds a week-title row, then the plan's live rows and then its course rows. It flags the first
 * and last of those rows so holders can draw them as one rounded card. While building, it calls
 * onScrollTo with the title row index of the plan at location_index. Each TeamPlanModel holds one
 * item in the field that matches its type, and getData returns that item by type constant.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenCourseItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.TeamPlanListNetData
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenLiveItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanWeekTitleItem

/**
 * Description: 创建对应的Model
 *
 */
class TeamPlanModel : AbsBaseMultiItemModel() {

    companion object {

        const val TYPE_SYTAFEN_WEEK_TITLE = 1

        const val TYPE_SYTAFEN_LIVE = 2

        const val TYPE_SYTAFEN_COURSE = 3

        /**
         * One week title a plan, then its card: the plan's lives, then its courses. onScrollTo gets
         * the title's position of the plan at location_index.
         */
        fun createFromNetData(data: TeamPlanListNetData?, onScrollTo: (Int) -> Unit): List<TeamPlanModel>? {
            // Null data or a null plan_list returns null without calling onScrollTo; an empty
            // plan_list returns an empty list.
            val plans = data?.plan_list ?: return null
            val models = mutableListOf<TeamPlanModel>()
            plans.forEachIndexed { index, plan ->
                if (index == data.location_index) {
                    // The list size before the title is added equals the title's index. For
                    // example, if plan 0 has two lives and one course, it fills rows 0 to 3, so
                    // location_index 1 gives onScrollTo(4). An index outside the list never
                    // triggers the callback.
                    onScrollTo(models.size)
                }
                models.add(TeamPlanModel().apply {
                    type = TYPE_SYTAFEN_WEEK_TITLE
                    planWeekTitleItem = PlanWeekTitleItem().apply { planInfo = plan }
                })
                // Index of the first card row after this plan's title; title rows are therefore
                // never flagged.
                val cardStart = models.size
                // Null live entries are dropped, so they never become rows.
                plan.sytafen_list?.filterNotNull()?.forEach { live ->
                    models.add(TeamPlanModel().apply {
                        type = TYPE_SYTAFEN_LIVE
                        sytafenLiveItem = PlanSytafenLiveItem().apply { p2pLiveInfo = live }
                    })
                }
                plan.course_list?.forEach { course ->
                    models.add(TeamPlanModel().apply {
                        type = TYPE_SYTAFEN_COURSE
                        sytafenCourseItem = PlanSytafenCourseItem().apply { courseInfo = course }
                    })
                }
                // A plan with no lives or courses adds no card rows and nothing is flagged. With
                // exactly one row, cardStart equals size - 1, so the same model is marked first
                // and last. For example, one live at index 1 gets both flags and is drawn fully
                // rounded.
                if (models.size > cardStart) {
                    markCard(models[cardStart], true)
                    markCard(models[models.size - 1], false)
                }
            }
            return models
        }

        private fun markCard(model: TeamPlanModel, first: Boolean) {
            // Only the non-null item field of the model is flagged, since each model holds just
            // one item.
            model.sytafenLiveItem?.let { if (first) it.isCardFirst = true else it.isCardLast = true }
            model.sytafenCourseItem?.let { if (first) it.isCardFirst = true else it.isCardLast = true }
        }
    }


    var planWeekTitleItem: PlanWeekTitleItem? = null

    var sytafenLiveItem: PlanSytafenLiveItem? = null

    var sytafenCourseItem: PlanSytafenCourseItem? =null

    /**
     * Returns the item for the given view type, or null for an unknown type
     */
    override fun getData(position: Int): IBaseMultiItemEntity? {
        // Although the parameter is named position, it is compared against the TYPE_ constants.
        // The result is the field matching that type, which may itself be null.
        return when(position) {
            TYPE_SYTAFEN_WEEK_TITLE -> planWeekTitleItem

            TYPE_SYTAFEN_LIVE -> sytafenLiveItem

            TYPE_SYTAFEN_COURSE -> sytafenCourseItem

            else -> null
        }
    }

}
