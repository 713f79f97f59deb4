package com.eltalix.yanxishe.wxshare.entity

import java.io.Serializable

/**
 * 请求类
 */
data class ShareToLiveRoomPostData(
        val img_url: String? = null,
        val other_share_params: String? = null
) : Serializable
