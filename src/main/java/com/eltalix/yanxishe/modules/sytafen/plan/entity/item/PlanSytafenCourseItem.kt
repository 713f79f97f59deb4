/*
 * Holds one plan course for a multi-type list, with flags marking its position within a card.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo

class PlanSytafenCourseItem : IBaseMultiItemEntity {
    var courseInfo: TeamWeekPlanInfo.PlanCourseInfo? = null

    var isCardFirst: Boolean = false
    var isCardLast: Boolean = false
}
