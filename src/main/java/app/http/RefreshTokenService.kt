/*
 * Declares the blocking refresh call that TokenRefreshInterceptor runs with execute() to trade a
 * refresh_token for new token data.
 */
package app.http

import com.eltalix.connect.HttpResult
import com.eltalix.connect.TokenData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

internal interface RefreshTokenService {
    @POST("https://api.college.example/refresh")
    fun refresh(@Body params: Map<String, String>): Call<HttpResult<TokenData?>>
}
