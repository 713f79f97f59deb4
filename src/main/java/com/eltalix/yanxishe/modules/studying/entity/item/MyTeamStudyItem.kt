/*
 * Wraps a team summary as a multi-list entry and expands it into sub-models, one for the must-see
 * part and one for the plan part. Each part that is present yields either a plan sub-item or a
 * no-plan sub-item, chosen by whether that part reports content.
 */
package com.eltalix.yanxishe.modules.studying.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.studying.entity.item.team.MyTeamStudyNoPlanSubItem
import com.eltalix.yanxishe.modules.studying.entity.item.team.MyTeamStudyPlanSubItem
import com.eltalix.yanxishe.modules.studying.entity.net.MustSeeBrief
import com.eltalix.yanxishe.modules.studying.entity.net.PlanBrief
import com.eltalix.yanxishe.modules.studying.entity.net.TeamBrief
import com.eltalix.yanxishe.modules.studying.model.MyTeamStudySubModel

/**
 * description ： 团队学习的Item
 */
class MyTeamStudyItem(var teamBrief: TeamBrief?) : IBaseMultiItemEntity {

    /**
     * Returns zero to two models, with the must-see one first and the plan one second; a null
     * teamBrief gives an empty list, and a null part adds nothing. Each model gets only one of its
     * two sub-item fields assigned here.
     */
    fun getTeamSubItems(): List<MyTeamStudySubModel> {
        val list: MutableList<MyTeamStudySubModel> = ArrayList()
        teamBrief?.let { teamLeanItem ->
            val mustSeeObj: MustSeeBrief? = teamLeanItem.must_see_obj
            if (mustSeeObj != null) {
                val hasMustSee = mustSeeObj.hasMustSee()
                // hasMustSee is a non-null Boolean, so exactly one of this branch and the next
                // runs; the true first argument tags the sub-item as coming from the must-see
                // part.
                if (hasMustSee == true) {
                    val model = MyTeamStudySubModel()
                    model.myTeamStudyPlanSubItem = MyTeamStudyPlanSubItem(true, teamLeanItem)
                    list.add(model)
                }
                if (!hasMustSee) {
                    val model = MyTeamStudySubModel()
                    model.myTeamStudyNoPlanSubItem = MyTeamStudyNoPlanSubItem(true, teamLeanItem)
                    list.add(model)
                }
            }
            val planObj: PlanBrief? = teamLeanItem.plan_obj
            if (planObj != null) {
                val hasPlan = planObj.hasPlan()
                if (hasPlan == true) {
                    val model = MyTeamStudySubModel()
                    // The false argument tags entries from the plan part; for example, must-see
                    // with content and no plan yields a plan sub-item(true) followed by a no-plan
                    // sub-item(false).
                    model.myTeamStudyPlanSubItem = MyTeamStudyPlanSubItem(false, teamLeanItem)
                    list.add(model)
                }
                if (!hasPlan) {
                    val model = MyTeamStudySubModel()
                    model.myTeamStudyNoPlanSubItem = MyTeamStudyNoPlanSubItem(false, teamLeanItem)
                    list.add(model)
                }
            }

        }

        return list
    }
}
