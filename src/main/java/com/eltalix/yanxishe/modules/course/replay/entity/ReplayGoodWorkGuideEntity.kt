package com.eltalix.yanxishe.modules.course.replay.entity

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

/**
 * 优秀作品引导项目实体
 */
class ReplayGoodWorkGuideEntity(
        /** 图片地址 */
        val img_url: String?,
        /** 跳转链接 */
        val jump_url: String?,
        /** 文字描述 */
        val content: String?,
        /** 宽高比 */
        val aspect_ratio: Float
) : IBaseMultiItemEntity
