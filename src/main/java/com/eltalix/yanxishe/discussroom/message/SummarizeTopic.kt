package com.eltalix.yanxishe.discussroom.message

import java.io.Serializable

//话题内容
data class SummarizeTopic (
        val title: String?  = null,
        val content: String? = null
)  :Serializable
