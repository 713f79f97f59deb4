/*
 * Gson fills each nullable field from the JSON key named in its annotation. isSelect is the only
 * var and starts false.
 */
package com.eltalix.yanxishe.modules.note.entity.net

import com.google.gson.annotations.SerializedName

data class StrawBerryKeyword(
        @SerializedName("keyword")
        val keyword: String? = null,

        @SerializedName("echo_cnt")
        val echoCnt: Int? = null,

        @SerializedName("interact_id")
        val interactId: Int? = null,

        @SerializedName("interact_content")
        val interactContent: String? = null,

        @SerializedName("interact_icon")
        val interactIcon: String? = null,

        // 是否选中，不参与序列化
        var isSelect: Boolean = false
)
