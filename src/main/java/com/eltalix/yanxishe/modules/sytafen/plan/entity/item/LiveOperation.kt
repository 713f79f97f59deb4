package com.eltalix.yanxishe.modules.sytafen.plan.entity.item

import com.eltalix.yanxishe.base.BasePost

/**
 * Post body pairing a plan id with its sytafen entries; either field may be null.
 */
data class LiveOperation(
    var plan_id: Long?,
    var sytafen_list: List<LiveAddLocal>?
) : BasePost()
