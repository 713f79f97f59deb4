package com.eltalix.yanxishe.modules.sytafen.entity.post

import com.eltalix.yanxishe.base.BasePost

/**
 * 提醒团长建组
 */
data class RemindTeamOwnerPlanCreate(
    var source_type: Int? = 2
) : BasePost()
