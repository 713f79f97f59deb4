package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 无热线内容展示
 */
data class HotLineEmpty(
        var tips: String? = ""
) : IBaseMultiItemEntity
