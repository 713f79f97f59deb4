package com.eltalix.yanxishe.modules.sytafen.mustsee.model

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.template.multilist.model.AbsBaseMultiItemModel
import com.eltalix.yanxishe.modules.sytafen.mustsee.entity.item.SytafenMustSeeTitleItem
import com.eltalix.yanxishe.modules.sytafen.plan.entity.item.PlanSytafenCourseItem

class TeamMustSeeModel: AbsBaseMultiItemModel() {


    companion object {
        const val TYPE_SYTAFEN_COURSE = 3
        const val TYPE_SYTAFEN_TITLE = 1
    }
    var sytafenCourseItem: PlanSytafenCourseItem? = null
    var mustSeeTitleItem:SytafenMustSeeTitleItem?=null

    /**
     * Each type constant returns its own field. Any other type, or a field not yet assigned, gives
     * null.
     */
    override fun getData(type: Int): IBaseMultiItemEntity? {
        return when (type) {
            TYPE_SYTAFEN_TITLE ->  mustSeeTitleItem
            TYPE_SYTAFEN_COURSE -> sytafenCourseItem
            else -> null
        }
    }


}
