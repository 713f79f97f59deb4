/*
 * Retrofit coroutine endpoint that fetches the app's about-us data from an absolute URL.
 */
package com.eltalix.yanxishe.modules.customer.api

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.customer.entity.net.About
import retrofit2.http.GET

interface CustomerRequestApiKt {
    @GET("https://user.appservice.example/app/aboutus")
    suspend fun getAboutUs(): HttpResult<About>
}
