/*
 * Declares two Retrofit suspend calls to absolute URLs, each returning an HttpResult. The carousel
 * response may be cached for 30 seconds, but user info has max-age=0.
 */
package com.eltalix.yanxishe.testkotlin

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.entity.User
import com.eltalix.yanxishe.modules.course.content.entity.net.CarouselNet
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

interface TestApi {
    @GET("https://course.learning.example/get_carousel_list")
    @Headers("Cache-Control: public, max-age=30")
    suspend fun getCarouselList(): HttpResult<CarouselNet>


    @GET("https://user.learning.example/get_user_info")
    @Headers("Cache-Control: public, max-age=0")
    suspend fun getUserInfo(@Query("uid") uid: String?): HttpResult<User>
}
