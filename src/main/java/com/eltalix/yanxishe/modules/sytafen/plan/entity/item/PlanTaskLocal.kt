/*
 * Wraps either a course task or a live card as one adapter row typed by type.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.eltalix.yanxishe.modules.sytafen.plan.entity.net.PlanCourseTask
import com.eltalix.yanxishe.modules.p2plive.entity.P2PLiveCardEntity

data class PlanTaskLocal(
        val type: Int,
        val courseTask: PlanCourseTask?,
        val liveTask: P2PLiveCardEntity?
) : MultiItemEntity{
    /**
     * The adapter picks the row layout from this value; nothing here checks it against which task
     * is set.
     */
    override fun getItemType(): Int = type

    companion object
}
