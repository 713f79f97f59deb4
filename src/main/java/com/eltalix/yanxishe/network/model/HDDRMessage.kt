/*
 * Serializable chat message holding reply text, optional reasoning text and its duration, search
 * results and attachments; isComplete defaults to true, isThinking to false, and files starts as
 * an empty list.
 */
package com.eltalix.yanxishe.network.model

import java.io.Serializable

data class HDDRMessage(
    var artifact: Artifact? = null,
    var content: String = "",
    var create_time: String? = null,
    var hd_model: String? = null,
    var qa_id: String = "",
    var reasoning_content: String = "", // 深思内容
    var role: String? = null,
    var search_result: List<SearchResult>? = null,
    var thinking_duration: Int = 0, // 思考时长
    var isThinking: Boolean = false,
    var isComplete: Boolean = true, // 是否是一条完整的消息
    var files : MutableList<UploadFile>? = arrayListOf()
) : Serializable
