/*
 * One content block of a big-event detail, holding text, images or video, for a multi-type list.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.template.multilist.interfaces.IBaseMultiItemEntity

data class HDAIBigEventDetailContentItem(
    val content_type: Int?,
    val content: String?,
    val img_list: List<HDAIBigEventDetailImageItem>?,
    val video_info: HDAIBigEventDetailVideoInfo?
) : IBaseMultiItemEntity {

}
