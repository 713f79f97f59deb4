/*
 * Attaches like records from a network response to matching chat messages and reports which
 * message positions were updated, so callers can refresh only those rows.
 */
package com.eltalix.yanxishe.entity

import com.eltalix.connect.bean.BaseNetData
import com.eltalix.yanxishe.modules.chat.model.ChatModel

/**
 * Live通用点赞数据
 * */
data class LiveThumbNetData(val list: List<LiveThumb>? = null) : BaseNetData() {
    override fun hasMoreData(): Boolean {
        return false
    }

    fun dealMsg(msgList: MutableList<ChatModel>? = null): List<Int> {
        val indexList = arrayListOf<Int>()
        // When two records share a msg_id, the later one replaces the earlier in this map.
        val thumbMap = list?.associateBy { it.msg_id }
        // Iterate over a snapshot of the messages
        msgList?.toMutableList()?.forEachIndexed { index, chatModel ->
            when (chatModel.itemType) {
                // Types 1 and 10001 keep the id under userChatItem.chat, type 601 under chat;
                // other item types are skipped.
                1, 10001 -> {
                    thumbMap?.get(chatModel.userChatItem.chat.sdk_msg_id)?.let {
                        chatModel.userChatItem.chat.thumb_up_data = it
                        indexList.add(index)
                    }
                }

                601 -> {
                    thumbMap?.get(chatModel.chat.sdk_msg_id)?.let {
                        chatModel.chat.thumb_up_data = it
                        indexList.add(index)
                    }

                }
            }
        }
        // Positions follow msgList order, e.g. matches at 0 and 3 give [0, 3]; empty when either
        // list is null.
        return indexList
    }
}
