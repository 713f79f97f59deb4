/*
 * A Retrofit service whose endpoints carry full URLs, so each call goes to the host in its
 * annotation and not to the client's base URL. The endpoints on one host are suspend functions
 * returning a nullable HttpResult. The two intro-video endpoints on the other host return RxJava
 * Flowables and send nothing until subscribed.
 */
package app.usercenter

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.modules.usercenter.entity.HDUserCenterNetData
import com.eltalix.yanxishe.modules.usercenter.entity.ModifyUserHeadPendantResult
import com.eltalix.yanxishe.modules.usercenter.entity.PendantListNetData
import com.eltalix.yanxishe.modules.usercenter.entity.PendantTypeListNetData
import com.eltalix.yanxishe.modules.usercenter.entity.UpdateVideoInfo
import com.eltalix.yanxishe.modules.usercenter.entity.UserMenuNetData
import com.eltalix.yanxishe.modules.usercenter.entity.post.ModifyUserHeadPendantPost
import io.reactivex.Flowable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The personal centre: a user's home page, the own user's menu and its red dots, and the avatar
 * pendants (the head image or pendant chosen by ModifyUserHeadPendantPost.modify_type), and the
 * profile's intro video (added, or replaced when it names intro_video_id).
 */
interface UserCenterApi {

    @GET("https://capi.campus.example/user/home_page")
    suspend fun getHomePage(@Query("target_user_id") targetUserId: String?): HttpResult<HDUserCenterNetData>?

    @GET("https://capi.campus.example/user/menu_list")
    suspend fun getMenuList(): HttpResult<UserMenuNetData>?

    @POST("https://capi.campus.example/user/remove_red_dot")
    suspend fun removeOneReddot(@Body body: Map<String, String?>): HttpResult<EmptNetData>?

    @GET("https://capi.campus.example/user/pendant/type_list")
    suspend fun getPendantTypeList(): HttpResult<PendantTypeListNetData>?

    @GET("https://capi.campus.example/user/pendant/list")
    suspend fun getPendantList(@Query("type_id") typeId: Int, @Query("page_no") pageNo: Int): HttpResult<PendantListNetData>?

    @POST("https://capi.campus.example/user/modify_head_pendant")
    suspend fun modifyUserHeadPendant(@Body post: ModifyUserHeadPendantPost): HttpResult<ModifyUserHeadPendantResult>?

    @POST("https://user.app.example/intro_video/add_intro_video")
    fun addIntroVideo(@Body info: UpdateVideoInfo): Flowable<HttpResult<EmptNetData>>

    /**
     * As with addIntroVideo, the request goes out only when the returned Flowable is subscribed,
     * and each subscription sends it again.
     */
    @POST("https://user.app.example/intro_video/update_intro_video")
    fun updateIntroVideo(@Body info: UpdateVideoInfo): Flowable<HttpResult<EmptNetData>>
}
