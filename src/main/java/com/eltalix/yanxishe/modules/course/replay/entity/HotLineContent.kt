/*
 * Wraps one HotLineBean, which may be null, as an item for a multi-type list.
 */
package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity
import com.eltalix.yanxishe.modules.course.replay.entity.net.HotLineBean

data class HotLineContent(
        val hotLine: HotLineBean?
): IBaseMultiItemEntity
