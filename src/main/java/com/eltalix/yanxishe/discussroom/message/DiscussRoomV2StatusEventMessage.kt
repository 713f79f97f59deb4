package com.eltalix.yanxishe.discussroom.message

import com.eltalix.yanxishe.discussroom.entity.DiscussRoomV2Anchor

import java.io.Serializable

/**
 * <pre>
 *     desc   : 初始化回话状态
 * </pre>
 */
class DiscussRoomV2StatusEventMessage (
        val user_list: List<DiscussRoomV2Anchor>? = null,

): Serializable
