/*
 * Mutable post-publish payload built on BasePost, with every field nullable so a request can carry
 * only the fields it needs.
 */
package com.eltalix.yanxishe.modules.obvoTro.bean

import com.eltalix.yanxishe.base.BasePost

data class HDPostPublishMediaData(
        var dynamics_id: Int?,
        var atype: Int?,
        var topic_id: Int?,
        var title: String?,
        var full_content: String?,
        var img_list: String?,
        var video_url: String? = null,
        var video_cover_img: String?,
        var is_agent_reply: Int?,
        var hyperlink: String?,
        var task_id: Long?
) : BasePost() {

    /**
     * Sets only the three media fields and leaves the rest null; its order (image list, cover,
     * video URL) differs from the primary constructor's, which puts video_url before
     * video_cover_img.
     */
    constructor(img_list: String, video_cover_img: String, video_url: String) :
            this(null, null, null, null, null, img_list, video_url, video_cover_img, null, null,null)

}
