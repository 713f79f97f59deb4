/*
 * A single Retrofit suspend endpoint that uploads share-image post data and returns an empty
 * HttpResult payload.
 */
package share3

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.wxshare.entity.ShareToLiveRoomPostData
import retrofit2.http.Body
import retrofit2.http.POST

interface ShareImageApi {
    @POST("https://capi.service.example/course/share_img")
    suspend fun uploadShareImage(@Body data: ShareToLiveRoomPostData): HttpResult<EmptNetData>
}
