/*
 * Retrofit interface of suspend calls for a school home card, a paged dynamics feed, deleting,
 * liking, fetching and publishing dynamics, flow subscription, and big events. Every endpoint
 * gives an absolute URL, so Retrofit ignores the base URL for these calls. Each call returns a
 * nullable HttpResult wrapping nullable data, so callers must null-check both layers.
 */
package com.eltalix.yanxishe.modules.obvoTro.api

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.Dynamic
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAIBigEventDetailNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolCardNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDAISchoolDynamicListNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDBigEventItemNetData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDDynamicLikePostData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDFlowOrderPostData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostDeletePostData
import com.eltalix.yanxishe.modules.obvoTro.bean.HDPostPublishMediaData

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Retrofit leaves null query arguments out of the request, so calling getAiDynamicList with its
 * defaults sends only page_no=0, and the filters appear only when passed. getDynamic and
 * publishDynamic share one path and differ only by HTTP method: GET fetches a dynamic by
 * dynamics_id, and POST sends the publish body.
 */
interface HDAISchoolApi {

    /**
     * A null userId drops user_id from the query entirely.
     */
    @GET("https://api.example/ai_college/home")
    suspend fun getSchoolCard(@Query("user_id") userId: String?): HttpResult<HDAISchoolCardNetData?>?

    // 动态相关接口
    @GET("https://api.example/ai_college/dynamics/list")
    suspend fun getAiDynamicList(
        @Query("target_user_id") user_id: String? = null,
        @Query("big_event_id") bigEventId: Int? = null,
        @Query("dynamics_type") type: Int? = null,
        @Query("page_no") pageNo: Int? = 0
    ): HttpResult<HDAISchoolDynamicListNetData?>?

    @POST("https://api.example/ai_college/dynamics/del")
    suspend fun deleteDynamic(@Body deleteData: HDPostDeletePostData): HttpResult<EmptNetData?>?

    @POST("https://api.example/ai_college/dynamics/like")
    suspend fun likeDynamic(@Body likeData: HDDynamicLikePostData): HttpResult<EmptNetData?>?

    @GET("https://api.example/ai_college/dynamics/publish")
    suspend fun getDynamic(@Query("dynamics_id") post_id: Int?): HttpResult<Dynamic?>?

    @POST("https://api.example/ai_college/dynamics/flow/subscribe")
    suspend fun subscribeFlowOrder(@Body orderData: HDFlowOrderPostData): HttpResult<EmptNetData?>?


    // 大事件相关接口
    @GET("https://api.example/ai_college/dynamics/big_event/list")
    suspend fun getBigEventList(): HttpResult<HDBigEventItemNetData?>?

    @GET("https://api.example/ai_college/dynamics/big_event")
    suspend fun getBigEventDetail(@Query("big_event_id") eventId: Int?): HttpResult<HDAIBigEventDetailNetData?>?


    // 动态发布
    @POST("https://api.example/ai_college/dynamics/publish")
    suspend fun publishDynamic(@Body postData: HDPostPublishMediaData): HttpResult<HDAIBigEventDetailNetData?>?
}
