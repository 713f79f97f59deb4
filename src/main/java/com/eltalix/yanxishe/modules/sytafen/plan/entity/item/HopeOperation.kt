/*
 * Post body that sets the hope text for one plan.
 */
package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.yanxishe.base.BasePost

data class HopeOperation(
    var plan_id:Long?,//计划id
    var hope:String?
) : BasePost()
