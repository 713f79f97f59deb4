package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 段落标题
 */
data class HotLineTitle(
        val title: String?,
        val video_subtitle_id: String?
) : IBaseMultiItemEntity
