/*
 * Carries one server-sent message: the session and QA ids, a type code, text content, an optional
 * artifact and search results, token counts, and error or toast text.
 */
package com.eltalix.yanxishe.network.model

import com.google.gson.annotations.SerializedName
import com.eltalix.connect.bean.BaseNetData

/**
 * Every parameter has a default, so Kotlin generates a no-arg constructor. Fields missing from the
 * JSON keep these defaults.
 */
data class SseResponseData(
    @SerializedName("session_id") val sessionId: String = "",
    @SerializedName("qa_id") val qaId: String = "",
    @SerializedName("msg_type") val msgType: Int = 0,
    @SerializedName("content") val content: String = "",
    @SerializedName("artifact") val artifact: Artifact? = null,
    @SerializedName("search_result") val searchResult: List<SearchResult>? = null,
    @SerializedName("msg_token") val msgToken: Int = 0,
    @SerializedName("total_token") val totalToken: Int = 0,
    @SerializedName("error_msg") val errorMsg: String = "",
    @SerializedName("toast_type") val toastType: String = "",
    @SerializedName("toast_content") val toastContent: String = ""
) : BaseNetData() {
    /**
     * Each message stands alone and is never paged.
     */
    override fun hasMoreData(): Boolean = false
}
