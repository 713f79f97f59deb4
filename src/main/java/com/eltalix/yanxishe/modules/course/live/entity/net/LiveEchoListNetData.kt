/*
 * Parses a live echo list whose JSON "list" key fills echo_list, which is exposed as the base
 * class's chat list.
 */
package com.eltalix.yanxishe.modules.course.live.entity.net

import com.google.gson.annotations.SerializedName
import com.eltalix.yanxishe.base.BaseListNetData
import com.eltalix.yanxishe.modules.chat.entity.Chat

data class LiveEchoListNetData(
        @SerializedName("list")
        var echo_list: List<Chat>? = null
) : BaseListNetData<Chat>() {
    override val list: List<Chat>? get() = echo_list
}
