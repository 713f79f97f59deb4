/*
 * Retrofit endpoint that fetches the about-us data as a nullable HttpResult of About.
 */
package app.settings.net

import com.eltalix.connect.HttpResult
import com.eltalix.yanxishe.modules.customer.entity.net.About
import retrofit2.http.GET

interface AboutApi {

    @GET("https://user.study.example/app/aboutus")
    suspend fun fetchAboutUs(): HttpResult<About>?

}
