/*
 * Declares Retrofit endpoints for the AI chat center, the user rights service and the points
 * service, each with an absolute URL, so none depends on the Retrofit base URL. Every call except
 * chat is a suspend function that returns an HttpResult wrapper. Chat returns a raw Call of
 * ResponseBody, so the caller must execute or enqueue it and read the body itself. Session
 * details, session lists and points history are paged by page_no and page_size. getAiTools fills
 * in its activity key by default, and getPointsJumpUrl leaves code out of the query when it is
 * null, because Retrofit skips null query values.
 */
package app.network.ai

import com.eltalix.connect.HttpResult
import com.eltalix.connect.bean.EmptNetData
import com.eltalix.yanxishe.network.model.AIModelConfig
import com.eltalix.yanxishe.network.model.AiToolsData
import com.eltalix.yanxishe.network.model.Artifact
import com.eltalix.yanxishe.network.model.ArtifactFileDownloadNetData
import com.eltalix.yanxishe.network.model.ChatRequestParams
import com.eltalix.yanxishe.network.model.FavoriteSessionRequest
import com.eltalix.yanxishe.network.model.FileParseData
import com.eltalix.yanxishe.network.model.FileParseRequest
import com.eltalix.yanxishe.network.model.IntegralOperationDetailNetList
import com.eltalix.yanxishe.network.model.ModelInfo
import com.eltalix.yanxishe.network.model.PointsJumpUrlNetData
import com.eltalix.yanxishe.network.model.SessionDetail
import com.eltalix.yanxishe.network.model.SessionList
import com.eltalix.yanxishe.network.model.UploadFile
import com.eltalix.yanxishe.network.model.UserRole
import com.eltalix.yanxishe.network.model.post.ArtifactFileDownloadPost
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * AI 相关接口
 */
interface AiServiceApi {

    /**
     * 获取AI工具配置
     * app的activity key是hddr_ai_tools
     */
    @GET("https://course.example/activity/get_config")
    suspend fun getAiTools(@Query("activity_key") key:String = "hddr_ai_tools"): HttpResult<AiToolsData>

    /*获取文档解析状态
    * */
    @POST("https://aicenter-api.example/chat/get_doc_parse_status")
    suspend fun getDocParseStatus(@Body fileParseRequest: FileParseRequest): HttpResult<FileParseData>

    /*删除会话
    * */
    @POST("https://aicenter-api.example/chat/delete_session")
    suspend fun deleteSession(@Body deleteBody: Map<String, String>): HttpResult<EmptNetData>

    /**
     * 获取用户权限信息
     */
    @GET("https://rights-api.example/user/right/my/basic/info")
    suspend fun getUserRole(): HttpResult<UserRole>

    /**
     * Creates or updates a session from a string-to-string map sent as the request body; this
     * signature does not fix the keys, so callers must supply the ones the server expects.
     */
    @POST("https://aicenter-api.example/chat/upsert_session")
    suspend fun upsertSession(@Body sessionInfo: Map<String, String>): HttpResult<EmptNetData>

    /**
     * 收藏对话
     */
    @POST("https://aicenter-api.example/chat/favorite_session")
    suspend fun favoriteSession(@Body request: FavoriteSessionRequest): HttpResult<EmptNetData>

    /**
     * 分页获取会话列表
     */
    @GET("https://aicenter-api.example/chat/session_list")
    suspend fun getSessionList(
        @Query("only_favorite") onlyFavorite : Int,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): HttpResult<SessionList>

    /**
     * 获取AI模型配置
     */
    @GET("https://rights-api.example/user/right/list/hd_model/info")
    suspend fun getAiModelConfig(): HttpResult<AIModelConfig>

    /**
     * 分页获取对话内容
     */
    @GET("https://aicenter-api.example/chat/session_detail")
    suspend fun getSessionDetail(
        @Query("session_id") sessionId: String,
        @Query("page_no") pageNo: Int,
        @Query("page_size") pageSize: Int
    ): HttpResult<SessionDetail>

    /**
     * 通知文件上传成功
     */
    @POST("https://aicenter-api.example/chat/notify_file_upload")
    suspend fun notifyFileUpload(@Body body: UploadFile): HttpResult<EmptNetData>

    /**
     * 获取思维模型信息
     */
    @GET("https://rights-api.example/user/right/list/mental_model")
    suspend fun getMentalModelInfo(): HttpResult<ModelInfo>

    /**
     * 发起对话
     */
    @POST("https://aicenter-api.example/v1/chat")
    fun chat(@Body params: ChatRequestParams): Call<ResponseBody>

    /**
     * 获取导出的文档详情
     */
    @GET("https://aicenter-api.example/chat/artifact_detail")
    suspend fun getArtifactDetail(@Query("artifact_id") artifactId: String): HttpResult<Artifact>

    /**
     * 获取积分流水
     */
    @GET("https://rights-api.example/integral/operation_detail")
    suspend fun getIntegralOperationDetail(@Query("page_no")pageNo: Int, @Query("page_size") pageSize : Int): HttpResult<IntegralOperationDetailNetList>

    /**
     * 获取积分跳转链接
     */
    @GET("https://rights-api.example/points/jump_url")
    suspend fun getPointsJumpUrl(@Query("code") code: Int? = null): HttpResult<PointsJumpUrlNetData>

    /**
     * 获取导出文件的下载信息
     */
    @POST("https://aicenter-api.example/chat/artifact_file_download")
    suspend fun getArtifactFileDownload(@Body body: ArtifactFileDownloadPost): HttpResult<ArtifactFileDownloadNetData>
}
