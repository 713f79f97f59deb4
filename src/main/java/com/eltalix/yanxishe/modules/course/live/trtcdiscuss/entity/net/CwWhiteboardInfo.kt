/*
 * Serializable whiteboard details for a courseware item: page count, resolution text and a result
 * URL.
 */
package com.eltalix.yanxishe.modules.course.live.trtcdiscuss.entity.net

import java.io.Serializable

data class CwWhiteboardInfo(
    // 白板中的总页数
    var pages: Int = 0,
    // 白板分辨率
    var resolution: String? = null,
    var result_url: String? = null
) : Serializable
