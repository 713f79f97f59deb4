/*
 * Declares one suspend Retrofit call that fetches a page of the short-video play list for a user
 * and a shorts id, wrapped in HttpResult.
 */
package com.eltalix.yanxishe.modules.shortVideo.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.shortVideo.bean.HDShortVideoResData
import retrofit2.http.GET
import retrofit2.http.Query

interface IShortVideoApi {

    /**
     * 短视频播放列表接口
     */
    @GET("https://course.service.example/short_video/shorts_play_list")
    suspend fun getShortsPlayList(@Query("user_id") user_id:String?, @Query("shorts_id") shorts_id:String?, @Query("page_no") page_no:Int?): HttpResult<HDShortVideoResData>
}
