package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

//小标题
data class SummarizeTitle (
        val title: String?  = null,
        val icon_url: String? = null,
        val color: String?  = null
)  :Serializable
