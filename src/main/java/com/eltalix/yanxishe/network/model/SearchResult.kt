package com.eltalix.yanxishe.network.model

import java.io.Serializable

/**
 * 联网搜索结果数据类
 */
data class SearchResult(
    val host_name: String? = null,
    val publish_time: String? = null,
    val snippet: String? = null,
    val title: String? = null,
    val url: String? = null
) : Serializable
