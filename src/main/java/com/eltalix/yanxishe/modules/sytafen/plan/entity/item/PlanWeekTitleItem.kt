/*
 * Wraps a team week plan as one entry of a multi-type list.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.sytafen.entity.net.TeamWeekPlanInfo

/**
 * 这个数据类是给周标题显示用的
 */
class PlanWeekTitleItem : IBaseMultiItemEntity {
    /**
     * Starts null; callers assign it.
     */
    var planInfo: TeamWeekPlanInfo? = null
}
