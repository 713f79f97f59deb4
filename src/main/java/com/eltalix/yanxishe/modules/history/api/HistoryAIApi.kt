package com.eltalix.yanxishe.modules.history.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.history.entity.net.CollectedTelsaZa
import com.eltalix.yanxishe.modules.history.entity.net.DiscussAIHistory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * The AI lists of the personal centre: collected AI notes and the explore-flow history.
 */
interface HistoryAIApi {

    @GET("https://api.example/ai_notes/collected_list")
    suspend fun getCollectedNotes(@Query("page_no") pageNo: Int): HttpResult<CollectedTelsaZa>?

    @GET("https://api.example/flowhouse/ai_history")
    suspend fun getDiscussAIHistory(@Query("page_no") pageNo: Int): HttpResult<DiscussAIHistory>?
}
